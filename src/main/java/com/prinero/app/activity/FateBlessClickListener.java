/*
 * On a tap, logs the profile_fate_bless analytics event and opens the bless screen through
 * ActivityNavigator, with no check on profile state.
 */
package com.prinero.app.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;
import com.prinero.app.util.ActivityNavigator;

final class FateBlessClickListener implements View.OnClickListener {
	final MeActivity activity;

	FateBlessClickListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		FlurryAgent.logEvent("profile_fate_bless");
		ActivityNavigator.openBless(this.activity);
	}
}
