/*
 * On a tap, logs profile_mood and opens MoodActivity for a result with request code 109;
 * MoodSaveCallback answers RESULT_OK on a successful save.
 */
package com.prinero.app.activity;

import android.content.Intent;
import android.view.View;

import com.flurry.android.FlurryAgent;

final class MoodClickListener implements View.OnClickListener {
	final MeActivity activity;

	MoodClickListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		FlurryAgent.logEvent("profile_mood");
		Intent intent = new Intent(activity, MoodActivity.class);
		activity.startActivityForResult(intent, 109);
	}
}
