/*
 * Dismiss listener that calls release on the GuessDialog it holds once that dialog is dismissed.
 * The stored activity is never read.
 */
package com.prinero.app.activity;

import android.content.DialogInterface;

import com.prinero.app.dialog.GuessDialog;

final class GuessDismissListener implements android.content.DialogInterface.OnDismissListener {

	public final void onDismiss(DialogInterface dialogInterface)
	{
		guessDialog.release();
	}

	GuessDismissListener(GuessActivity activity1, GuessDialog guessDialog1) {
		activity = activity1;
		guessDialog = guessDialog1;
	}

	final GuessActivity activity;
	final GuessDialog guessDialog;
}
