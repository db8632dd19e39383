/*
 * Closes MoodActivity on a tap without setting a result, so the mood text is not saved.
 */
package com.prinero.app.activity;

import android.view.View;

final class MoodCloseClickListener implements View.OnClickListener {
	final MoodActivity activity;

	MoodCloseClickListener(MoodActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
