/*
 * Click handler for the more action: logs a Flurry event, then calls triggerFeedback on the
 * activity's shake helper.
 */
package com.prinero.app.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;

class ConstelMatchMoreListener implements View.OnClickListener {
	final ConstelMatchActivity activity;

	ConstelMatchMoreListener(ConstelMatchActivity a) {
		activity = a;
	}

	public final void onClick(View v) {
		FlurryAgent.logEvent("constel_more_click");
		activity.shakeHelper.triggerFeedback();
	}
}
