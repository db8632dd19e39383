/*
 * Drives the accept task: it shows a progress dialog on start, and on completion hides it and acts
 * on the returned badge. The badge status is broadcast; -1 shows the result dialog with the
 * badge's tip, while any other status shows a success toast, opens chat with the target and closes
 * the screen.
 */
package com.prinero.app.activity;

import com.prinero.app.R;
import com.prinero.app.model.Badge;
import com.prinero.app.model.Order;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.util.ActivityNavigator;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.ProgressDialogHelper;

final class ConstelMsgAcceptCallback extends TaskCallback
{
	final ConstelMsgActivity activity;
	ProgressDialogHelper loadingDialog;

	ConstelMsgAcceptCallback(ConstelMsgActivity a)
	{
		activity = a;
		loadingDialog = new ProgressDialogHelper(a);
	}

	@Override
	public final void onError(Throwable e)
	{
		loadingDialog.dismissDialog();
		String errMsg = AppUtils.getErrorMessage(activity, e,
				R.string.accept_cm_failed);
		// The screen stays open after an error.
		AppUtils.showToastText(activity, errMsg);
	}

	@Override
	public final void onResult(Object result)
	{
		loadingDialog.dismissDialog();
		Badge badge = (Badge) result;
		// A null badge closes the screen without any message.
		if (badge == null)
			activity.finish();
		else
		{
			ConstelMsgActivity.sendStatusBroadcast(activity, badge.getStatus());
			if (badge.getStatus() == -1)
			{
				ConstelMsgActivity.showResultDialog(activity, badge.getTipTitle(), badge.getTipMessage());
			} else
			{
				AppUtils.showToastResId(activity, R.string.accept_cm_succeed);
				ActivityNavigator.openChat(activity, (Order) activity.target, null);
				activity.finish();
			}
		}
	}

	@Override
	public final void onStart()
	{
		loadingDialog.showDialogById(R.string.accept_cm);
	}
}
