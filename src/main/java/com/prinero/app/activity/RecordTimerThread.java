/*
 * Background counter for a recording in MeActivity: it resets recordSeconds, then, while
 * recordingStarted stays true, sleeps a second, adds one and pushes the count to updateRecordTime.
 */
package com.prinero.app.activity;

final class RecordTimerThread extends Thread {
	final MeActivity activity;

	RecordTimerThread(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.recordSeconds = 0;
		this.activity.updateRecordTime(this.activity.recordSeconds);
		while (this.activity.recordingStarted) {
			try {
				// The check runs before the sleep, so after the 61st tick the count of 61 is
				// clamped back to 60 and the recording stops.
				if (this.activity.recordSeconds > 60) {
					this.activity.recordSeconds = 60;
					this.activity.stopRecord();
					this.activity.recordingStarted = false;
				}
				Thread.sleep(1000L);
				if (this.activity.recordingStarted) {
					this.activity.recordSeconds += 1;
					this.activity
							.updateRecordTime(this.activity.recordSeconds);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
