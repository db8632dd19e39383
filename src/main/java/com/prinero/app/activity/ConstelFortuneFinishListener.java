/*
 * Click handler that closes the fortune screen by finishing the activity it holds.
 */
package com.prinero.app.activity;

import android.view.View;

final class ConstelFortuneFinishListener implements View.OnClickListener {
	final ConstelFortuneActivity activity;

	ConstelFortuneFinishListener(ConstelFortuneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
