/*
 * Sends a fortune message built from two Strings, params[0] and params[1]. The task is created
 * without a callback, so result and error reach nobody unless setCallback is called before it
 * runs.
 */
package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.api.ApiClient2;

public final class FortuneMsgSendTask extends BaseTask {
	private Context context;
	private ApiClient2 helper;

	public FortuneMsgSendTask(Context context) {
		super(null);
		this.context = context;
	}

	@Override
	protected final Boolean doWork(Object... params) {
		try {
			if (helper == null) {
				helper = ApiClient2.getInstance(context);
			}
			result = helper.sendFortuneMsg((String) params[0], (String) params[1]);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			error = ex;
			return false;
		}
	}
}
