package com.prinero.app.activity;

final class RecordStartThread extends Thread {
	final MeActivity activity;

	RecordStartThread(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// Runs the blocking record call off the main thread; failures are only printed.
			this.activity.recorder.startRecord();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
