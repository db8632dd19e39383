/*
 * On a tap, logs the same profile_avatar event as the avatar button, sets photoType to 2 and opens
 * the photo picker titled for photo uploads.
 */
package com.prinero.app.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;
import com.prinero.app.R;

final class PhotoUploadClickListener implements View.OnClickListener {
	final MeActivity activity;

	PhotoUploadClickListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		FlurryAgent.logEvent("profile_avatar");
		this.activity.photoType = 2;
		this.activity.takePhoto(R.string.me_upload_photos);
	}
}
