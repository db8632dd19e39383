/*
 * Opens the constellation match screen from MeActivity and logs an analytics event, but only once
 * a profile is loaded and holds a constellation.
 */
package com.prinero.app.activity;

import android.text.TextUtils;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.prinero.app.util.ActivityNavigator;

final class ConstelFateClickListener implements View.OnClickListener {
	final MeActivity activity;

	ConstelFateClickListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Taps made before the profile loads, or with an empty constellation, are ignored without
		// feedback.
		if ((this.activity.profile != null)
				&& (!TextUtils.isEmpty(this.activity.profile
						.getConstellation()))) {
			FlurryAgent.logEvent("profile_constel_fate");
			ActivityNavigator.openConstelMatch(this.activity);
		}
	}
}
