package com.prinero.app.activity;

import android.view.View;

final class PhotoPageClickListener implements android.view.View.OnClickListener {

	public final void onClick(View view)
	{
		adapter.activity.finishWithResult();
	}
	
	PhotoPageClickListener(GalleryPagerAdapter adapter1) {
		adapter = adapter1;
	}

	final GalleryPagerAdapter adapter;
}
