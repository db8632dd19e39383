package com.prinero.app.list.loader;

import android.app.Activity;

import com.prinero.app.task.BaseTask;
import com.prinero.app.task.RemoveByIdTask;
import com.prinero.app.task.TaskCallback;

/**
 * Pages of people I sent gifts to (like).
 */
public final class GiftDataLoader extends ListDataLoader {

	public GiftDataLoader(Activity activity) {
		super(activity);
	}

	@Override
	final BaseTask createTask(TaskCallback callback) {
		return new RemoveByIdTask(context, callback);
	}
}
