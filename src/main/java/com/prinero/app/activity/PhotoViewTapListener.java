package com.prinero.app.activity;

import com.prinero.app.view.photoview.OnTapListener;

final class PhotoViewTapListener implements OnTapListener {

	public final void onTap()
	{
		adapter.activity.finishWithResult();
	}

	PhotoViewTapListener(GalleryActivity$TestAdapter adapter1) {
		adapter = adapter1;
	}

	final GalleryActivity$TestAdapter adapter;
}
