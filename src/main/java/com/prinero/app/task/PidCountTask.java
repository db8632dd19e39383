/*
 * Reports a count to the server tagged with the current network type, which NetworkStatsUtils
 * reads when the task runs rather than when it is created. It ignores params, keeps no result and
 * has no callback.
 */
package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.api.ApiClient2;
import com.prinero.app.util.NetworkStatsUtils;

public final class PidCountTask extends BaseTask {
	private Context context;
	private ApiClient2 helper;

	public PidCountTask(Context context) {
		super(null);
		this.context = context;
	}

	@Override
	protected final Boolean doWork(Object... params) {
		try {
			if (helper == null) {
				helper = ApiClient2.getInstance(context);
			}
			helper.countPid(NetworkStatsUtils.getNetworkType(context));
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			error = ex;
			return false;
		}
	}
}
