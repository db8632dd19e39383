/*
 * Handler for MeActivity that, for a message whose data bundle has action EXTRA_STOP_RECORD,
 * finishes the recording and toasts the audio_max text formatted with 60.
 */
package com.prinero.app.activity;

import android.os.Handler;
import android.os.Message;

import com.prinero.app.R;
import com.prinero.app.util.AppUtils;

final class MeMessageHandler extends Handler {
	final MeActivity activity;

	MeMessageHandler(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		String str = msg.getData().getString("action");
		// Messages without that action reach only the base handler and are otherwise ignored.
		if ((str != null) && (str.equals("EXTRA_STOP_RECORD"))) {
			this.activity.finishRecording();
			AppUtils.showToastText(this.activity, this.activity.getString(R.string.audio_max, new Object[] { Integer.valueOf(60) }));
		}
	}
}
