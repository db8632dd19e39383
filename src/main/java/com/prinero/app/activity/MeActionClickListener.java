package com.prinero.app.activity;

import android.view.View;

final class MeActionClickListener implements View.OnClickListener {
	final MeActivity activity;

	MeActionClickListener(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Opens the activity's action menu.
		activity.toggleAudio();
	}
}
