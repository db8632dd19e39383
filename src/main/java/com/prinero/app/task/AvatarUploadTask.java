/*
 * Uploads an avatar by passing four Strings, params[0] through params[3] in order, to
 * ApiClient2.uploadAvatar. The return value is stored for onResult, while a failure, including
 * fewer than four params, is recorded in error.
 */
package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.api.ApiClient2;

public final class AvatarUploadTask extends BaseTask {
	private Context context;
	private ApiClient2 helper;

	public AvatarUploadTask(Context context, TaskCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean doWork(Object... params) {
		try {
			if (helper == null) {
				helper = ApiClient2.getInstance(context);
			}
			result = helper.uploadAvatar((String)params[0], (String)params[1], (String)params[2],(String)params[3]);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			error = ex;
			return false;
		}
	}
}
