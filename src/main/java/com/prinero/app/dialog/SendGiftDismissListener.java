/*
 * Closes the SendGiftDialog when the confirm button of its no-gifts message is clicked.
 */
package com.prinero.app.dialog;

import android.view.View;

final class SendGiftDismissListener implements View.OnClickListener {

	final SendGiftDialog dialog;

	SendGiftDismissListener(SendGiftDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
