/*
 * Image loading listener for one gallery page. It shows a loading view while the image loads and
 * hides it on every outcome. On success, the bitmap goes into the PhotoView and into the holder
 * view's tag. On failure, a toast appears and a default picture is shown at half scale.
 */
package com.prinero.app.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.prinero.app.R;
import com.prinero.app.util.AppUtils;
import com.prinero.app.view.photoview.PhotoView;

final class PhotoLoadListener implements ImageLoadingListener {

	public final void onLoadingStarted(String imageUri, android.view.View loadView)
	{
		loadingView.setVisibility(View.VISIBLE);
	}

	public final void onLoadingComplete(String imageUri, android.view.View loadView, Bitmap bitmap)
	{
		loadingView.setVisibility(View.GONE);
		photoView.setImageBitmap(bitmap);
		imageHolderView.setTag(bitmap);
	}

	public final void onLoadingFailed(String imageUri, android.view.View loadView, com.nostra13.universalimageloader.core.assist.FailReason failReason)
	{
		loadingView.setVisibility(View.GONE);
		AppUtils.showToastResId(adapter.activity, R.string.crop_query_failed);
		photoView.setImageResource(R.drawable.bg_default_pic);
		// Both axes are set to 0.5, so the default picture is drawn at half its size before
		// refresh is called.
		photoView.setScaleX(0.5F);
		photoView.setScaleY(0.5F);
		photoView.refresh();
	}

	public final void onLoadingCancelled(String imageUri, android.view.View loadView)
	{
		loadingView.setVisibility(View.GONE);
	}

	PhotoLoadListener(GalleryPagerAdapter adapter1, View loadingView1, PhotoView photoView1, View imageHolderView1) {
		adapter = adapter1;
		loadingView = loadingView1;
		photoView = photoView1;
		imageHolderView = imageHolderView1;
	}

	final GalleryPagerAdapter adapter;
	final View loadingView;
	final PhotoView photoView;
	final View imageHolderView;

}
