/*
 * Callback for sending a message: it shows a cancelable progress dialog whose cancel stops the
 * send task, and ignores the task's result or error once cancelled. On a result it clears the
 * input, broadcasts the badge status and shows either the tip dialog for -1 or a success toast.
 */
package com.prinero.app.activity;

import com.prinero.app.R;
import com.prinero.app.model.Badge;
import com.prinero.app.task.FortuneMsgSendTask;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.ProgressDialogHelper;

final class ConstelMsgSendCallback extends TaskCallback
{
	final ConstelMsgActivity activity;
	final FortuneMsgSendTask task;
	ProgressDialogHelper loadingDialog;
	/**
	 * Set by onCancel and checked first in onResult and onError, so a cancelled send shows
	 * nothing.
	 */
	private boolean cancelled = false;

	ConstelMsgSendCallback(ConstelMsgActivity a, FortuneMsgSendTask t)
	{
		activity = a;
		task = t;
		loadingDialog = new ProgressDialogHelper(a);
	}

	@Override
	public final void onCancel()
	{
		cancelled = true;
	}

	@Override
	public final void onError(Throwable e)
	{
		if (!cancelled)
		{
			loadingDialog.dismissDialog();
			String errMsg = AppUtils.getErrorMessage(activity, e,
					R.string.send_cm_failed);
			AppUtils.showToastText(activity, errMsg);
		}
	}

	@Override
	public final void onResult(Object result)
	{
		if (!cancelled)
		{
			// The input is cleared on any uncancelled result, even a null badge.
			activity.contentInput.setText("");
			loadingDialog.dismissDialog();
			Badge badge = (Badge) result;
			if (badge != null)
			{
				ConstelMsgActivity.sendStatusBroadcast(activity, badge.getStatus());
				if (badge.getStatus() == -1)
				{
					ConstelMsgActivity.showResultDialog(activity, badge.getTipTitle(), badge.getTipMessage());
				} else
				{
					AppUtils.showToastResId(activity, R.string.send_cm_succeed);
				}
			}

		}
	}

	@Override
	public final void onStart()
	{
		// The cancel listener ties cancelling this dialog to cancelling the send task.
		loadingDialog.showDialogById(R.string.loading).setOnCancelListener(
				new ConstelMsgSendCancelListener(this));
	}
}
