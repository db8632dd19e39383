/*
 * Updates a friend record by passing four Strings, params[0] to params[3] in order, to
 * ApiClient2.updateFriend. The return value becomes result for onResult, and any exception is kept
 * in error for onError.
 */
package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.api.ApiClient2;

public final class FriendUpdateTask extends BaseTask{
	private Context context;
	private ApiClient2 helper;

	public FriendUpdateTask(Context context, TaskCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean doWork(Object... params) {
		try {
			if (helper == null) {
				helper = ApiClient2.getInstance(context);
			}
			result = helper.updateFriend((String)params[0], (String)params[1], (String)params[2], (String)params[3]);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			error = ex;
			return false;
		}
	}
}
