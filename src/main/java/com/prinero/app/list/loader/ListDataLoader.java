package com.prinero.app.list.loader;

import android.content.Context;

import com.prinero.app.list.adapter.DataLoadCallback;
import com.prinero.app.task.BaseTask;
import com.prinero.app.task.TaskCallback;

/**
 * Loads one page of a list through the task its subclass makes, and hands the result or error to
 * the adapter.
 */
public abstract class ListDataLoader {

	final Context context;

	ListDataLoader(Context context) {
		this.context = context;
	}

	/**
	 * Makes the task that fetches a page; it is run with the page number as its only parameter.
	 */
	abstract BaseTask createTask(TaskCallback callback);

	public final void refresh(DataLoadCallback callback, int page) {
		// Each call makes its own task and callback, so no two requests share state.
		createTask(new PageLoadCallback(callback)).execute(page);
	}

	/**
	 * Does the same as refresh; the two differ only in how the adapter handles the reply.
	 */
	public final void loadMore(DataLoadCallback callback, int page) {
		createTask(new PageLoadCallback(callback)).execute(page);
	}
}
