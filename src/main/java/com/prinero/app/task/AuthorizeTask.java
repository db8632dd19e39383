/*
 * Sends an authorization request for the ChatSession in params[0] via ApiClient2. The reply
 * becomes result for the callback's onResult, and any thrown exception, including a failed cast,
 * is kept in error for onError.
 */
package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.api.ApiClient2;
import com.prinero.app.model.ChatSession;

public final class AuthorizeTask extends BaseTask{
	private Context context;
	private ApiClient2 helper;

	public AuthorizeTask(Context context, TaskCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean doWork(Object... params) {
		try {
			if (helper == null) {
				helper = ApiClient2.getInstance(context);
			}
			result = helper.authorize((ChatSession)params[0]);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			error = ex;
			return false;
		}
	}
}
