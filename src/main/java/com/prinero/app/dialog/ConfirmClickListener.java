/*
 * Dismisses a DateTimePickerDialog on click and then, if a positive listener is set, calls it with
 * the dialog and which value 0.
 */
package com.prinero.app.dialog;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

	final DateTimePickerDialog dialog;

	ConfirmClickListener(DateTimePickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();

		if (dialog.positiveListener != null) {
			dialog.positiveListener.onClick(dialog, 0);
		}
	}

}
