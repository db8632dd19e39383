/*
 * Click listener for ignoring a wrong guess. It logs guess_wrong_ignore, sets RESULT_OK and
 * finishes the guess activity.
 */
package com.prinero.app.activity;

import android.app.Activity;
import android.view.View;

import com.flurry.android.FlurryAgent;

final class GuessWrongIgnoreListener implements android.view.View.OnClickListener {

	public final void onClick(View view)
	{
		FlurryAgent.logEvent("guess_wrong_ignore");
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	GuessWrongIgnoreListener(GuessActivity activity1) {
		activity = activity1;
	}

	final GuessActivity activity;
}
