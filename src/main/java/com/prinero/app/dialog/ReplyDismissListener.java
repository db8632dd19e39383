/*
 * Closes the ReplyDialog, without sending, when the root layout it is attached to is clicked.
 */
package com.prinero.app.dialog;

import android.view.View;

final class ReplyDismissListener implements View.OnClickListener {

	final ReplyDialog dialog;

	ReplyDismissListener(ReplyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
