/*
 * Runs a task on whichever thread calls run. The finally block posts DismissDialogRunnable to the
 * handler even when the task throws, so the dialog is always closed on the handler's thread.
 */
package com.prinero.app.util;

import android.app.ProgressDialog;
import android.os.Handler;

/**
 * Runs the given task, then dismisses the progress dialog on the handler's thread.
 */
public final class ProgressTaskRunnable implements Runnable {
	final CropImageState owner;

	private Runnable task;

	/**
	 * Package-private so DismissDialogRunnable can clear it after dismissing.
	 */
	ProgressDialog dialog;

	private Handler handler;

	public ProgressTaskRunnable(
			final CropImageState owner,
			final ProgressDialog dialog,
			final Runnable task,
			final Handler handler) {
		this.owner = owner;
		this.dialog = dialog;
		this.task = task;
		this.handler = handler;
	}

	@Override
	public final void run() {
		try {
			task.run();
		} finally {
			handler.post(new DismissDialogRunnable(this));
		}
	}
}
