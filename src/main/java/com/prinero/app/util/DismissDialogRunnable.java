/*
 * Posted by ProgressTaskRunnable when its task ends. It dismisses the dialog only if the context
 * is an Activity that is not finishing and the dialog is still showing, then clears the reference.
 */
package com.prinero.app.util;

import android.app.Activity;

/**
 * Dismiss the progress dialog
 */
final class DismissDialogRunnable implements Runnable {
	final ProgressTaskRunnable owner;

	DismissDialogRunnable(ProgressTaskRunnable progressTaskRunnable) {
		owner = progressTaskRunnable;
	}

	public final void run() {
		if (!(owner.owner.context instanceof Activity)) return;
		if (!((Activity) owner.owner.context).isFinishing() && 
				owner.dialog != null &&
				owner.dialog.isShowing()) {
			owner.dialog.dismiss();
			owner.dialog = null;
		}
	}
}
