package com.prinero.app.list.loader;

import com.prinero.app.list.adapter.DataLoadCallback;
import com.prinero.app.task.TaskCallback;

import java.util.Collection;

/**
 * Passes a loaded page, a collection or null, or the error on to the adapter.
 */
final class PageLoadCallback extends TaskCallback {
	final DataLoadCallback callback;

	PageLoadCallback(DataLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onResult(Object result) {
		// A null result passes the cast unchanged; a result that is not a Collection throws
		// ClassCastException here.
		callback.onLoaded((Collection) result);
	}

	@Override
	public final void onError(Throwable error) {
		callback.onError(error);
	}
}
