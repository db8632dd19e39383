/*
 * Dialog button handler that shows the force-cancel tip and then broadcasts ACTION_FINISH_APP,
 * leaving whatever is registered for that action to react.
 */
package com.prinero.app.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.prinero.app.R;
import com.prinero.app.util.AppUtils;

final class ForceCancelDialogListener implements DialogInterface.OnClickListener {

	final SlidingNewActivity slidingNewActivity;
	
	ForceCancelDialogListener(SlidingNewActivity slidingNewActivity) {
		this.slidingNewActivity = slidingNewActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {		
		AppUtils.showToastResId(slidingNewActivity, R.string.msg_force_cancel_tip);
		Intent intent = new Intent("ACTION_FINISH_APP");
    	slidingNewActivity.sendBroadcast(intent);
	}

}
