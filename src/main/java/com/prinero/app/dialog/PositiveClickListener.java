/*
 * Installed by DateTimePickerDialog.onCreate on the confirm button. It dismisses the dialog, then
 * passes the dialog and which value 0 to the positive listener if one is set.
 */
package com.prinero.app.dialog;

import android.view.View;

final class PositiveClickListener implements View.OnClickListener {

	final DateTimePickerDialog dialog;

	PositiveClickListener(DateTimePickerDialog dialog) {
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
