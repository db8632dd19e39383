/*
 * Click handler that calls the fortune activity's loadFortune, so the view it is attached to
 * starts a fresh load.
 */
package com.prinero.app.activity;

import android.view.View;

final class ConstelFortuneRetryListener implements View.OnClickListener {
	final ConstelFortuneActivity activity;

	ConstelFortuneRetryListener(ConstelFortuneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.loadFortune();
	}
}
