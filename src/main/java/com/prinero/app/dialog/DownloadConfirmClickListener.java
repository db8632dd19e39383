/*
 * Dismisses a DownloadDialog when its confirm button is clicked, then passes the dialog and which
 * value 0 to the positive listener if one is set.
 */
package com.prinero.app.dialog;

import android.view.View;

final class DownloadConfirmClickListener implements View.OnClickListener {

	final DownloadDialog dialog;

	DownloadConfirmClickListener(DownloadDialog dialog) {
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
