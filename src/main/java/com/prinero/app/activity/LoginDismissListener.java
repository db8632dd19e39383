/*
 * Sets the LoginRequestCallback's cancelled flag on any dismissal of the progress dialog,
 * including the dismiss the callback itself calls.
 */
package com.prinero.app.activity;

import android.content.DialogInterface;

final class LoginDismissListener implements DialogInterface.OnDismissListener {
	final LoginRequestCallback loginCallback;

	LoginDismissListener(LoginRequestCallback loginCallback) {
		this.loginCallback = loginCallback;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		this.loginCallback.cancelled = true;
	}
}
