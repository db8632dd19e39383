/*
 * Exit dialog button listener that logs guess_exit, sets RESULT_OK for the activity that started
 * this one, and finishes the guess activity.
 */
package com.prinero.app.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.flurry.android.FlurryAgent;

final class GuessExitDialogListener implements android.content.DialogInterface.OnClickListener {

	public final void onClick(DialogInterface dialogInterface, int i)
	{
		FlurryAgent.logEvent("guess_exit");
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	GuessExitDialogListener(GuessActivity activity1) {
		activity = activity1;
	}

	final GuessActivity activity;
}
