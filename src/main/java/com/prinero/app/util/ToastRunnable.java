/*
 * Shows a short toast on the thread that runs it, which is the UI thread when posted by AppUtils.
 * It reuses the single AppUtils.toast, so a new message replaces the text of the one showing
 * instead of queueing.
 */
package com.prinero.app.util;

import android.app.Activity;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
	final Activity activity;
	final int duration;
	final String message;

	ToastRunnable(final Activity activity, final String message) {
		this.activity = activity;
		this.message = message;
		this.duration = Toast.LENGTH_SHORT;
	}

	@Override
	public void run() {
		if (null == AppUtils.toast) {
			AppUtils.toast = Toast.makeText(activity, message, duration);
		} else {
			AppUtils.toast.setText(message);
		}

		AppUtils.toast.show();
	}
}
