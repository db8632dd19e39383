/*
 * Shared skeleton for the background tasks: a subclass overrides doWork, which runs on the worker
 * thread, sets result or error, and returns true or false. The UI-thread hooks then call the
 * optional TaskCallback: onStart before the work, onResult on true, onError on false and onCancel
 * on cancellation.
 */
package com.prinero.app.task;

import android.os.AsyncTask;

public abstract class BaseTask<T> extends AsyncTask {
	private TaskCallback callback;
	protected Object result;
	protected Throwable error;

	public BaseTask(TaskCallback callback) {
		this.callback = callback;
	}

	/**
	 * This default reports failure with a null error, so a subclass that does not override it
	 * reaches onError(null).
	 */
	protected Boolean doWork(Object... params) {
		return false;
	}

	public final void setCallback(TaskCallback callback) {
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object[] objects) {
		return doWork(objects);
	}

	@Override
	protected void onCancelled() {
		try {
			cancel(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (callback != null) {
			callback.onCancel();
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		if ((Boolean) result) {
			if (callback != null) {
				callback.onResult(this.result);
			}
		} else {
			if (callback != null) {
				callback.onError(error);
			}
		}
	}

	@Override
	protected void onPreExecute() {
		if (callback != null) {
			callback.onStart();
		}
	}
}
