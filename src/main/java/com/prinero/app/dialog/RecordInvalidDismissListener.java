/*
 * Dismisses the RecordInvalidDialog when the dialog's root view, where this listener is attached,
 * is clicked.
 */
package com.prinero.app.dialog;

import android.view.View;

final class RecordInvalidDismissListener implements View.OnClickListener {

	final RecordInvalidDialog dialog;

	RecordInvalidDismissListener(RecordInvalidDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
