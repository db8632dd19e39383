/*
 * Handles taps inside MeActivity's more popup: the popup is closed first, then exit asks for
 * logout confirmation and feedback opens FeedbackActivity with request code 103.
 */
package com.prinero.app.activity;

import android.content.Intent;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.prinero.app.R;

final class MoreDialogClickListener implements View.OnClickListener {
	final MeActivity activity;

	MoreDialogClickListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.morePopup.dismiss();
		// Ids other than these two buttons only close the popup.
		switch (view.getId()) {
		case R.id.btn_exit: {
			FlurryAgent.logEvent("moredialog_exit");
			this.activity.confirmLogout();
			break;
		}
		case R.id.btn_feedback: {
			FlurryAgent.logEvent("moredialog_feedback");
			Intent intent = new Intent(activity, FeedbackActivity.class);
			activity.startActivityForResult(intent, 103);
			break;
		}
		}
	}
}
