/*
 * On a tap, logs the profile_charm analytics event and starts ConstelFortuneActivity from
 * MeActivity as a plain launch that returns no result.
 */
package com.prinero.app.activity;

import android.content.Intent;
import android.view.View;

import com.flurry.android.FlurryAgent;

final class CharmClickListener implements View.OnClickListener {
	final MeActivity activity;

	CharmClickListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		FlurryAgent.logEvent("profile_charm");
		Intent intent = new Intent(activity,
				ConstelFortuneActivity.class);
		activity.startActivity(intent);
	}
}
