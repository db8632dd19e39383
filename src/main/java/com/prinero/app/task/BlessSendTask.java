/*
 * Sends a blessing for the Product in params[0], with params[1] turned into text by toString. The
 * response is kept in result for onResult, and exceptions go to error.
 */
package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.api.ApiClient2;
import com.prinero.app.model.Product;

public final class BlessSendTask extends BaseTask {
	private Context context;
	private ApiClient2 helper;

	public BlessSendTask(Context context, TaskCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean doWork(Object... params) {
		try {
			if (helper == null) {
				helper = ApiClient2.getInstance(context);
			}
			result = helper.sendBless((Product) params[0], params[1].toString());
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			error = ex;
			return false;
		}
	}
}
