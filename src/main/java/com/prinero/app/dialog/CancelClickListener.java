/*
 * Closes a DateTimePickerDialog when its cancel button is clicked, then calls the dialog's
 * negative listener, if one is set, with which value 1.
 */
package com.prinero.app.dialog;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	final DateTimePickerDialog dialog;

	CancelClickListener(DateTimePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

		if (dialog.negativeListener != null) {

			dialog.negativeListener.onClick(dialog, 1);
		}
	}
}
