/*
 * Click handler for the accept button: logs a Flurry event, then calls the activity's
 * acceptTarget.
 */
package com.prinero.app.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;

final class ConstelMsgAcceptListener implements View.OnClickListener
{
	final ConstelMsgActivity activity;

	ConstelMsgAcceptListener(ConstelMsgActivity a)
	{
		activity = a;
	}

	public final void onClick(View v)
	{
		FlurryAgent.logEvent("constel_butn_accept");
		ConstelMsgActivity.acceptTarget(activity);
	}
}
