/*
 * Loads matching data from ApiClient2.fetchMatching, with no parameters, into result.
 */
package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.api.ApiClient2;

public final class MatchingLoadTask extends BaseTask<Object> {

	private Context context;
	private ApiClient2 helper;

	public MatchingLoadTask(Context context, TaskCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean doWork(Object... params) {
		boolean success = false;
		try {
			// The client is looked up inside the try, so a lookup failure is also caught and
			// returned as false.
			if (helper == null) {
				helper = ApiClient2.getInstance(context);
			}
			result = helper.fetchMatching();
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
			error = e;
		}
		return success;
	}

}
