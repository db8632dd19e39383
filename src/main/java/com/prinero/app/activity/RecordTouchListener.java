/*
 * Press-and-hold recording control for MeActivity: pressing starts a recording, and lifting or
 * cancelling the touch finishes it, in both cases only when the SD card is mounted.
 */
package com.prinero.app.activity;

import android.view.MotionEvent;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.prinero.app.R;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.FileUtils;

final class RecordTouchListener implements View.OnTouchListener {
	final MeActivity activity;

	RecordTouchListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		switch (event.getAction()) {
		// Returning true on down claims the gesture, so the later move and up events reach this
		// listener; without a card, false is returned and the rest of the gesture is not
		// delivered.
		case MotionEvent.ACTION_DOWN: {
			FlurryAgent.logEvent("profile_record");
			if (!FileUtils.isSdcardMounted()) {
				AppUtils.showToastResId(activity,
						R.string.sdcard_not_available_record);
			} else {
				this.activity.startRecording();
				result = true;
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (!FileUtils.isSdcardMounted()) {
				result = false;
			} else {
				this.activity.finishRecording();
				result = true;
			}
			break;
		// Other actions, such as moves, are consumed without effect.
		default:
			result = true;
			break;
		}
		return result;
	}
}
