/*
 * Updates the user profile by passing three Strings, params[0] to params[2] in order, to
 * ApiClient2.updateProfile. The reply is stored in result for onResult, and any exception, such as
 * too few params, goes to error.
 */
package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.api.ApiClient2;

public final class ProfileUpdateTask extends BaseTask{
	private Context context;
	private ApiClient2 helper;

	public ProfileUpdateTask(Context context, TaskCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean doWork(Object... params) {
		try {
			if (helper == null) {
				helper = ApiClient2.getInstance(context);
			}
			result = helper.updateProfile((String)params[0], (String)params[1], (String)params[2]);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			error = ex;
			return false;
		}
	}
}
