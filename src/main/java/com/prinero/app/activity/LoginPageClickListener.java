package com.prinero.app.activity;

import android.view.View;

final class LoginPageClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginPageClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Stops the pending page runnable first so it cannot fire after the login is cancelled.
		if (this.activity.handler != null && this.activity.pageRunnable != null)
			this.activity.handler.removeCallbacks(this.activity.pageRunnable);
		LoginActivity.showNextPage(this.activity);
	}
}
