/*
 * When a BlessActivity dialog is dismissed, schedules ShowBlessRunnable on a new Handler to run
 * 200 ms later, passing this listener so the runnable can reach the activity.
 */
package com.prinero.app.activity;

import android.content.DialogInterface;
import android.os.Handler;

final class BlessDismissListener implements DialogInterface.OnDismissListener {
	final BlessActivity activity;

	BlessDismissListener(BlessActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		new Handler().postDelayed(new ShowBlessRunnable(this), 200L);
	}
}
