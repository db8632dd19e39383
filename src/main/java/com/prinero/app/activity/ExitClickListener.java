/*
 * Dialog button handler for MeActivity that logs the exit analytics event and then logs the user
 * out through AppUtils.logout; the pressed button index is ignored.
 */
package com.prinero.app.activity;

import android.content.DialogInterface;

import com.flurry.android.FlurryAgent;
import com.prinero.app.util.AppUtils;

final class ExitClickListener implements DialogInterface.OnClickListener {
	final MeActivity activity;

	ExitClickListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		FlurryAgent.logEvent("exit");
		AppUtils.logout(this.activity);
	}
}
