/*
 * Click listener that logs guess_right_ignore, sets RESULT_OK and finishes the guess activity
 * without opening a chat.
 */
package com.prinero.app.activity;

import android.app.Activity;
import android.view.View;

import com.flurry.android.FlurryAgent;

final class GuessRightIgnoreListener implements View.OnClickListener {

	public final void onClick(View view)
	{
		FlurryAgent.logEvent("guess_right_ignore");
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	GuessRightIgnoreListener(GuessActivity activity1) {
		activity = activity1;
	}

	final GuessActivity activity;
}
