/*
 * Marks the owning LoginRequestCallback as cancelled when its progress dialog is cancelled, so a
 * later result or error is dropped.
 */
package com.prinero.app.activity;

import android.content.DialogInterface;

final class LoginCancelDialogListener implements DialogInterface.OnCancelListener {
	final LoginRequestCallback loginCallback;

	LoginCancelDialogListener(LoginRequestCallback loginCallback) {
		this.loginCallback = loginCallback;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.loginCallback.cancelled = true;
	}
}
