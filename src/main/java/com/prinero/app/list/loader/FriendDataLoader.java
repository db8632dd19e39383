package com.prinero.app.list.loader;

import android.app.Activity;

import com.prinero.app.task.BaseTask;
import com.prinero.app.task.GiftSendersLoadTask;
import com.prinero.app.task.TaskCallback;

/**
 * Pages of people who sent me gifts (gift senders), the ones whose friend requests the list
 * answers.
 */
public final class FriendDataLoader extends ListDataLoader {

	public FriendDataLoader(Activity activity) {
		super(activity);
	}

	/**
	 * A new task is made for each page request, because ListDataLoader calls this once per
	 * request.
	 */
	@Override
	final BaseTask createTask(TaskCallback callback) {
		return new GiftSendersLoadTask(context, callback);
	}
}
