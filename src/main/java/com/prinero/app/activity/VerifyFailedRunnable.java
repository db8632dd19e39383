/*
 * Builds the verify failed dialog for MeActivity, with a why button handled by
 * VerifyFailedClickListener and a cancel button, and makes it impossible to close by the back key
 * or an outside touch.
 */
package com.prinero.app.activity;

import android.app.Dialog;

import com.prinero.app.R;
import com.prinero.app.util.DialogUtils;

final class VerifyFailedRunnable implements Runnable {
	final MeSaveCallback callback;

	VerifyFailedRunnable(MeSaveCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		Dialog dialog = DialogUtils.createDialog(this.callback.activity,
				new VerifyFailedClickListener(this), null,
				R.string.verify_failed_title, R.string.verify_failed_tip,
				R.string.why, R.string.cancel);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
	}
}
