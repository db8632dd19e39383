/*
 * Opens the gallery for MeActivity's photo list, starting at the index stored as the tag of the
 * given image view.
 */
package com.prinero.app.activity;

import android.view.View;
import android.widget.ImageView;

import com.prinero.app.util.ActivityNavigator;

import java.util.ArrayList;

final class PhotoClickListener implements View.OnClickListener {
	final MeActivity activity;
	final ArrayList photos;
	final ImageView photoView;
	
	PhotoClickListener(MeActivity activity, ArrayList photos, ImageView photoView) {
		this.activity = activity;
		this.photos = photos;
		this.photoView = photoView;
	}

	@Override
	public final void onClick(View v) {
		if(this.photos != null && this.photos.size() > 0) {
			// The tag must hold a decimal index string; for example, a tag of "2" passes start
			// index 2. An empty or null list does nothing.
			ActivityNavigator.openGallery(this.activity, this.photos, Integer.parseInt(this.photoView.getTag().toString()), ActivitySource.Default);
		}
	}
}
