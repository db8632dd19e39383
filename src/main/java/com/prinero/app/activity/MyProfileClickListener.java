/*
 * On a tap, logs profile_myprofile and opens the set-profile screen through ActivityNavigator,
 * with MeActivity as the starting context.
 */
package com.prinero.app.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;
import com.prinero.app.util.ActivityNavigator;

final class MyProfileClickListener implements View.OnClickListener {
	final MeActivity activity;

	MyProfileClickListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		FlurryAgent.logEvent("profile_myprofile");
		ActivityNavigator.openSetProfile(activity);
	}
}
