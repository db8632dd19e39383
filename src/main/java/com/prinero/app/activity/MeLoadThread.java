package com.prinero.app.activity;

final class MeLoadThread extends Thread {
	final MeActivity activity;

	MeLoadThread(MeActivity activity) {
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
