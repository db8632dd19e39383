/*
 * When the match dialog is dismissed, calls the activity's startShake and then releases the
 * activity's dialog object.
 */
package com.prinero.app.activity;

import android.content.DialogInterface;

final class ConstelMatchDismissListener implements DialogInterface.OnDismissListener {
	final ConstelMatchActivity activity;

	ConstelMatchDismissListener(ConstelMatchActivity a) {
		activity = a;
	}

	public final void onDismiss(DialogInterface dialog) {
		ConstelMatchActivity.startShake(activity);
		activity.dialog.release();
	}
}
