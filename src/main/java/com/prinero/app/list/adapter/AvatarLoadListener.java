package com.prinero.app.list.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.prinero.app.jni.BlurUtil;
import com.prinero.app.model.ItemViewHolder;
import com.prinero.app.model.Order;

/**
 * Avatar load callback; only the bitmap-delivered callback acts, and it blurs the avatar with
 * radius 10 when the friend's ext is non-empty.
 */
final class AvatarLoadListener implements com.b.a.b.a.d {

	final FriendListAdapter adapter;
	final Order friend;
	final ItemViewHolder holder;

	
	AvatarLoadListener(FriendListAdapter adapter, Order friend, ItemViewHolder holder) {
		this.adapter = adapter;
		this.friend = friend;
		this.holder = holder;
	}	
	

	@Override
	public final void a() {

	}

	@Override
	public final void a(Bitmap loadedBitmap) {
		if (loadedBitmap != null) {				
			
			if (!TextUtils.isEmpty(friend.getExt())) {
				BlurUtil bu = new BlurUtil();
				bu.applyBlur(loadedBitmap,holder.image,10);
			} else {
				holder.image.setImageBitmap(loadedBitmap);
			}
		}
	}

	@Override
	public final void b() {

	}
	

	@Override
	public final void c() {

	}

}
