/*
 * When the send progress dialog is cancelled, cancels the callback's send task, passing true to
 * its cancel.
 */
package com.prinero.app.activity;

import android.content.DialogInterface;

final class ConstelMsgSendCancelListener implements DialogInterface.OnCancelListener
{
	final ConstelMsgSendCallback task;

	ConstelMsgSendCancelListener(ConstelMsgSendCallback t)
	{
		task = t;
	}

	public final void onCancel(DialogInterface dialog)
	{
		task.task.cancel(true);
	}
}
