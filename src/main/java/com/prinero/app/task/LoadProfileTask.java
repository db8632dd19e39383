/*
 * Loads profile data via ApiClient2.fetchMyProfile, ignoring params, into result.
 */
package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.api.ApiClient2;

public final class LoadProfileTask extends BaseTask<Object> {

	public Context context;
	/**
	 * helper is public, so a caller may set it before the task runs, and the getInstance lookup is
	 * then skipped.
	 */
	public ApiClient2 helper;

	public LoadProfileTask(Context context, TaskCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean doWork(Object... params) {
		boolean success = false;
		try {

			if (helper == null)
				helper = ApiClient2.getInstance(context);
			result = helper.fetchMyProfile();
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
			error = e;
		}
		return success;
	}

}
