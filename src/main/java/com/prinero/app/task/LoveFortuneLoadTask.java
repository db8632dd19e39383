/*
 * Loads a page of love fortune data via ApiClient2.fetchLoveFortune into result.
 */
package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.api.ApiClient2;

public final class LoveFortuneLoadTask extends BaseTask<Object> {

	private Context context;
	private ApiClient2 helper;

	public LoveFortuneLoadTask(Context context, TaskCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean doWork(Object... params) {
		boolean success = false;
		try {
			if (helper == null) {
				helper = ApiClient2.getInstance(context);
			}
			// parseInt on params[0].toString() turns Integer 4 or "4" into 4. "four", null or an
			// empty params array throw, and the task returns false with error set.
			int page = Integer.parseInt(params[0].toString());
			result = helper.fetchLoveFortune(page);
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
			error = e;
		}
		return success;
	}
}
