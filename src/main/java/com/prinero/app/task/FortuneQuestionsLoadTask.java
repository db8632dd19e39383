/*
 * Loads one page of fortune questions through ApiClient2.fetchFortuneQuestions into result.
 */
package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.api.ApiClient2;

public final class FortuneQuestionsLoadTask extends BaseTask<Object> {

	private Context context;
	private ApiClient2 helper;

	public FortuneQuestionsLoadTask(Context context, TaskCallback callback) {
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
			// The page goes through toString and then parseInt, so Integer 2 and "2" both give 2.
			// Values such as "2.5" or "" throw NumberFormatException, which is caught below as
			// error.
			int page = Integer.parseInt(params[0].toString());
			result = helper.fetchFortuneQuestions(page);
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
			error = e;
		}
		return success;
	}
}
