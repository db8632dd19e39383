/*
 * Re-enables the reply dialog's send button when the loading indicator for a send closes, whether
 * the send returned, failed or was cancelled.
 */
package com.prinero.app.dialog;

import android.content.DialogInterface;

final class ReplyLoadingDismissListener implements DialogInterface.OnDismissListener {

	final ReplySendCallback owner;

	ReplyLoadingDismissListener(ReplySendCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		owner.dialog.sendButton.setEnabled(true);
	}
}
