/*
 * Dialog button listener that first dismisses the dialog and then shows the guess result for its
 * Order in the activity.
 */
package com.prinero.app.activity;

import android.content.DialogInterface;

import com.prinero.app.model.Order;

final class GuessDismissDialogListener implements android.content.DialogInterface.OnClickListener {

	public final void onClick(DialogInterface dialogInterface, int i)
	{
		dialogInterface.dismiss();
		GuessActivity.showGuessResult(activity, order);
	}

	GuessDismissDialogListener(GuessActivity activity1, Order order1) {
		activity = activity1;
		order = order1;
	}

	final GuessActivity activity;
	final Order order;
}
