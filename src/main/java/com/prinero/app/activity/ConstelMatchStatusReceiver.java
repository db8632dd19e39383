/*
 * Listens for status-change broadcasts and, for status 2 or -1, dismisses any open dialog, resets
 * paging, clears the best avatar's tag and reloads the matches.
 */
package com.prinero.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConstelMatchStatusReceiver extends BroadcastReceiver
{
	final ConstelMatchActivity activity;

	ConstelMatchStatusReceiver(ConstelMatchActivity a)
	{
		activity = a;
	}

	public final void onReceive(Context ctx, Intent intent)
	{
		String action = intent.getAction();
		if ("ACTION_STATUS_CHANGED".equals(action))
		{
			// A missing extra reads as 0, which matches neither value, so such broadcasts are
			// ignored.
			int status = intent.getIntExtra("EXTRA_STATUS", 0);
			if ((status == 2) || (status == -1))
			{
				if (activity.dialog != null)
					activity.dialog.dismiss();
				ConstelMatchActivity.resetPage(activity);
				activity.bestAvatar.setTag(null);
				activity.loadMatches();
			}
		}
	}
}
