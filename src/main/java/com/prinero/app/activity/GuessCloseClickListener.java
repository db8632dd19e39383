/*
 * Click listener that logs a guess_close event and asks the activity to show its exit confirmation
 * dialog.
 */
package com.prinero.app.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;

final class GuessCloseClickListener implements android.view.View.OnClickListener {

	public final void onClick(View view)
	{
		FlurryAgent.logEvent("guess_close");
		activity.showExitDialog();
	}

	GuessCloseClickListener(GuessActivity activity1) {
		activity = activity1;
	}

	final GuessActivity activity;
}
