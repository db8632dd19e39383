/*
 * Dismisses a DownloadDialog on click and then calls its negative listener, if one is set, with
 * which value 1.
 */
package com.prinero.app.dialog;

import android.view.View;

final class DownloadCancelClickListener implements View.OnClickListener {

	final DownloadDialog dialog;

	DownloadCancelClickListener(DownloadDialog dialog) {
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
