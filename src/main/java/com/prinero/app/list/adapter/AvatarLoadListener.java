/*
 * Receives avatar bitmaps fetched for FriendListAdapter rows and puts them into the image view of
 * the captured view holder. Entries with a non-empty ext get a blurred copy and the others get the
 * bitmap as is. Start, failure and cancel do nothing, so those rows keep whatever image they had.
 */
package com.prinero.app.list.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.prinero.app.jni.BlurUtil;
import com.prinero.app.model.ItemViewHolder;
import com.prinero.app.model.Order;

final class AvatarLoadListener implements com.nostra13.universalimageloader.core.assist.ImageLoadingListener {

	final FriendListAdapter adapter;
	final Order friend;
	final ItemViewHolder holder;

	
	AvatarLoadListener(FriendListAdapter adapter, Order friend, ItemViewHolder holder) {
		this.adapter = adapter;
		this.friend = friend;
		this.holder = holder;
	}	
	

	@Override
	public final void onLoadingStarted(String imageUri, android.view.View loadView) {

	}

	@Override
	public final void onLoadingComplete(String imageUri, android.view.View loadView, Bitmap loadedBitmap) {
		if (loadedBitmap != null) {				
			
			if (!TextUtils.isEmpty(friend.getExt())) {
				BlurUtil bu = new BlurUtil();
				// With radius 10 and no native library, the bitmap is scaled down to a tenth (for
				// example 200x200 to 20x20) and back up again; applyBlur sets the result on the
				// view.
				bu.applyBlur(loadedBitmap,holder.image,10);
			} else {
				holder.image.setImageBitmap(loadedBitmap);
			}
		}
	}

	@Override
	public final void onLoadingFailed(String imageUri, android.view.View loadView, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

	}
	

	@Override
	public final void onLoadingCancelled(String imageUri, android.view.View loadView) {

	}

}
