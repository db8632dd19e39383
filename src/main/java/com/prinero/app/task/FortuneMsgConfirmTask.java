/*
 * Confirms a fortune message identified by the String in params[0]. The ApiClient2 reply is stored
 * in result and passed to onResult, or the caught exception is saved for onError.
 */
package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.api.ApiClient2;

public final class FortuneMsgConfirmTask extends BaseTask {
	private Context context;
	private ApiClient2 helper;

	public FortuneMsgConfirmTask(Context context, TaskCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean doWork(Object... params) {
		try {
			if (helper == null) {
				helper = ApiClient2.getInstance(context);
			}
			result = helper.confirmFortuneMsg((String) params[0]);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			error = ex;
			return false;
		}
	}
}
