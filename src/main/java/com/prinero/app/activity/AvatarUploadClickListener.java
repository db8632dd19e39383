/*
 * Handles a tap on the avatar upload control by logging an analytics event, marking the pending
 * photo as type 1 and opening MeActivity's photo picker with the avatar title.
 */
package com.prinero.app.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;
import com.prinero.app.R;

final class AvatarUploadClickListener implements View.OnClickListener {
	final MeActivity activity;

	AvatarUploadClickListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		FlurryAgent.logEvent("profile_avatar");
		// Set before takePhoto; PhotoUploadClickListener sets 2 on the same field.
		this.activity.photoType = 1;
		this.activity.takePhoto(R.string.me_upload_avatar_image);
	}
}
