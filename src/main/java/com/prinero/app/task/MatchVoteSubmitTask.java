/*
 * Submits a match vote: params[0] must be the chosen VoteOption and params[1] the Order it belongs
 * to, and both are cast and passed to ApiClient2.submitMatchVote. The reply is kept in result for
 * onResult, and exceptions go to error for onError.
 */
package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.api.ApiClient2;
import com.prinero.app.model.Order;
import com.prinero.app.view.VoteOption;

public final class MatchVoteSubmitTask extends BaseTask {
	private Context context;
	private ApiClient2 helper;

	public MatchVoteSubmitTask(Context context, TaskCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean doWork(Object... params) {
		try {
			if (helper == null) {
				helper = ApiClient2.getInstance(context);
			}
			result = helper.submitMatchVote((VoteOption) params[0], (Order) params[1]);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			error = ex;
			return false;
		}
	}
}
