/*
 * Builds a fresh MorePopupWindow on each tap, stores it in MeActivity.morePopup so it can be
 * dismissed later, and shows it at the bottom centre of moreView's window.
 */
package com.prinero.app.activity;

import android.view.Gravity;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.prinero.app.dialog.MorePopupWindow;

final class MoreMenuClickListener implements View.OnClickListener {
	final MeActivity activity;

	MoreMenuClickListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		FlurryAgent.logEvent("profile_more");
		this.activity.morePopup = new MorePopupWindow(activity,
				this.activity.clickListener);
		this.activity.morePopup.showAtLocation(
				this.activity.moreView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
