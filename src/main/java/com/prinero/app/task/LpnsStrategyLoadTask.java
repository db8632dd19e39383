/*
 * Fetches the connection configuration from the server and applies it at once with
 * ConnectConfiguration.applyConfiguration, so nothing is stored in result. It runs without a
 * callback, and a failure in either the fetch or the apply step only sets error.
 */
package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.api.ApiClient2;
import com.prinero.app.message.ConnectConfiguration;

public final class LpnsStrategyLoadTask extends BaseTask {
	private Context context;
	private ApiClient2 helper;

	public LpnsStrategyLoadTask(Context context) {
		super(null);
		this.context = context;
	}

	@Override
	protected final Boolean doWork(Object... params) {
		try {
			if (helper == null) {
				helper = ApiClient2.getInstance(context);
			}
			ConnectConfiguration conf = helper.fetchLpnsStrategy();
			ConnectConfiguration.applyConfiguration(context, conf);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			error = ex;
			return false;
		}
	}
}
