package com.prinero.app.activity;

import android.view.View;

final class MeAudioClickListener implements View.OnClickListener {
	final MeActivity activity;

	MeAudioClickListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Plays or stops the profile audio.
		activity.toggleAudio();
	}
}
