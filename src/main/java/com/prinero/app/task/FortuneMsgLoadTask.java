/*
 * Fetches a fortune message for the id given as params[0] via ApiClient2.fetchFortuneMsg and
 * stores the reply in result.
 */
package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.api.ApiClient2;

public final class FortuneMsgLoadTask extends BaseTask<Object> {

	private Context context;
	private ApiClient2 helper;

	public FortuneMsgLoadTask(Context context, TaskCallback callback) {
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
			// Any object becomes the id through toString, e.g. Long 42 gives "42"; a null value
			// throws and the task returns false.
			String fortuneId = params[0].toString();
			result = helper.fetchFortuneMsg(fortuneId);
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
			error = e;
		}
		return success;
	}
}
