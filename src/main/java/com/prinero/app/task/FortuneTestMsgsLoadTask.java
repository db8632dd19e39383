/*
 * Fetches the fortune test messages for the id in params[0] via ApiClient2.fetchFortuneTestMsgs
 * and stores them in result.
 */
package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.api.ApiClient2;

public final class FortuneTestMsgsLoadTask extends BaseTask<Object> {

	private Context context;
	private ApiClient2 helper;

	public FortuneTestMsgsLoadTask(Context context, TaskCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean doWork(Object... params) {
		boolean success = false;
		try {

			// helper is created on the first run and reused after that; a failure here is caught
			// like any other, so the task returns false.
			if (helper == null) {
				helper = ApiClient2.getInstance(context);
			}
			String id = params[0].toString();
			result = helper.fetchFortuneTestMsgs(id);
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
			error = e;
		}
		return success;
	}
}
