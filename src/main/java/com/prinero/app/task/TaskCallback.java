/*
 * Empty default hooks that BaseTask calls on the UI thread; a subclass overrides only the events
 * it needs.
 */
package com.prinero.app.task;

public abstract class TaskCallback {
	public void onStart() {
	};

	public void onResult(Object result) {
	};

	public void onError(Throwable error) {
	};

	public void onCancel() {
	};
}
