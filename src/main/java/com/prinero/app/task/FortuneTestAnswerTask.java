/*
 * Submits a fortune test answer from three params, each converted with toString, so numbers and
 * strings both work. The reply goes to result for onResult, and a failure such as a null param is
 * saved in error.
 */
package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.api.ApiClient2;

public final class FortuneTestAnswerTask extends BaseTask {
	private Context context;
	private ApiClient2 helper;

	public FortuneTestAnswerTask(Context context, TaskCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean doWork(Object... params) {
		try {
			if (helper == null) {
				helper = ApiClient2.getInstance(context);
			}
			result = helper.answerFortuneTest(params[0].toString(),
					params[1].toString(), params[2].toString());
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			error = ex;
			return false;
		}
	}
}
