/*
 * Click handler that closes the message screen by finishing the activity.
 */
package com.prinero.app.activity;

import android.view.View;

final class ConstelMsgFinishListener implements android.view.View.OnClickListener
{
	final ConstelMsgActivity activity;

	ConstelMsgFinishListener(ConstelMsgActivity a)
	{
		activity = a;
	}

	public final void onClick(View v)
	{
		activity.finish();
	}
}
