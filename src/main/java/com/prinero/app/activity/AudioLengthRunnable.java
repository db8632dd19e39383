/*
 * Formats the given text with the audio_format string resource and writes the result into
 * MeActivity's audio length view when run.
 */
package com.prinero.app.activity;

import com.prinero.app.R;

final class AudioLengthRunnable implements Runnable {
	final MeActivity activity;
	private String text = "";

	public AudioLengthRunnable(MeActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void run() {
		this.activity.audioLengthView.setText(String.format(this.activity.getString(R.string.audio_format), this.text));
	}
}
