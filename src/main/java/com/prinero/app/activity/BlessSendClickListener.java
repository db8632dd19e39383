/*
 * Forwards a click on the send view to BlessActivity.handleBlessClick, which holds all of the send
 * logic.
 */
package com.prinero.app.activity;

import android.view.View;

final class BlessSendClickListener implements View.OnClickListener {
	final BlessActivity activity;

	BlessSendClickListener(BlessActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.handleBlessClick();
	}
}
