/*
 * Tap listener that finishes the gallery activity with its result when the photo view is tapped.
 */
package com.prinero.app.activity;

import com.prinero.app.view.photoview.OnTapListener;

final class PhotoViewTapListener implements OnTapListener {

	public final void onTap()
	{
		adapter.activity.finishWithResult();
	}

	PhotoViewTapListener(GalleryPagerAdapter adapter1) {
		adapter = adapter1;
	}

	final GalleryPagerAdapter adapter;
}
