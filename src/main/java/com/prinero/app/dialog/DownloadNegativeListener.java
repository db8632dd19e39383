/*
 * Dismisses a DownloadDialog on click and then forwards the dialog and which value 1 to its
 * negative listener, if one is set.
 */
package com.prinero.app.dialog;

import android.view.View;

final class DownloadNegativeListener implements View.OnClickListener {

	final DownloadDialog dialog;

	DownloadNegativeListener(DownloadDialog dialog) {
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
