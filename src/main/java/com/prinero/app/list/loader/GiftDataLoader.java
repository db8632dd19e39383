package com.prinero.app.list.loader;

import android.app.Activity;

import com.prinero.app.task.BaseTask;
import com.prinero.app.task.LikesLoadTask;
import com.prinero.app.task.TaskCallback;

/**
 * Pages of people I sent gifts to (like).
 */
public final class GiftDataLoader extends ListDataLoader {

	public GiftDataLoader(Activity activity) {
		super(activity);
	}

	/**
	 * A new task is made for each page request, because ListDataLoader calls this once per
	 * request.
	 */
	@Override
	final BaseTask createTask(TaskCallback callback) {
		return new LikesLoadTask(context, callback);
	}
}
