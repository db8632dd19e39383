/*
 * Posts a mood text, the String in params[0], through ApiClient2.postMood. The server reply
 * becomes result for onResult, and any exception raised by the call or the cast is stored for
 * onError.
 */
package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.api.ApiClient2;

public final class MoodPostTask extends BaseTask {
	private Context context;
	private ApiClient2 helper;

	public MoodPostTask(Context context, TaskCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean doWork(Object... params) {
		try {
			if (helper == null) {
				helper = ApiClient2.getInstance(context);
			}
			result = helper.postMood((String) params[0]);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			error = ex;
			return false;
		}
	}
}
