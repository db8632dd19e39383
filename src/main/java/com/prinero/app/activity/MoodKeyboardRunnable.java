package com.prinero.app.activity;

import com.prinero.app.util.AppUtils;

final class MoodKeyboardRunnable implements Runnable {
	final MoodActivity activity;

	MoodKeyboardRunnable(MoodActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Toggles the keyboard for the mood input.
		AppUtils.toggleKeyboard(this.activity);
	}
}
