/*
 * Sends the GiftInfo in params[0]. When the reply carries a gift, that gift becomes the app-wide
 * GlobalApplication.currentGift, after a copy of the previous current gift has been added into it.
 * The reply itself is also kept in result for onResult.
 */
package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.GlobalApplication;
import com.prinero.app.api.ApiClient2;
import com.prinero.app.model.GiftInfo;
import com.prinero.app.model.GiftSendResult;

public final class GiftSendTask extends BaseTask {
	private Context context;
	private ApiClient2 helper;

	public GiftSendTask(Context context, TaskCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean doWork(Object... params) {
		try {
			if (helper == null) {
				helper = ApiClient2.getInstance(context);
			}
			result = helper.sendGift((GiftInfo) params[0]);
			// The cast assumes sendGift returns a GiftSendResult; any other type throws
			// ClassCastException, which ends in onError even though the request was already sent.
			GiftSendResult svr = (GiftSendResult) result;
			if (svr.getGift() != null) {
				// carry over the previously held gift state into the new one
				if (GlobalApplication.currentGift != null) {
					svr.getGift().add(GlobalApplication.currentGift.copy());
				}
				GlobalApplication.currentGift = svr.getGift();
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			error = ex;
			return false;
		}
	}
}
