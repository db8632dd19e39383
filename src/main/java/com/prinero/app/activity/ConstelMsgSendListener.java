/*
 * Click handler for the send button: logs a Flurry event, then calls the activity's sendMessage.
 */
package com.prinero.app.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;

final class ConstelMsgSendListener implements View.OnClickListener
{
	final ConstelMsgActivity activity;

	ConstelMsgSendListener(ConstelMsgActivity a)
	{
		activity = a;
	}

	public final void onClick(View v)
	{
		FlurryAgent.logEvent("constel_butn_send");
		ConstelMsgActivity.sendMessage(activity);
	}
}
