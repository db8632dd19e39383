/*
 * Dismisses a DownloadDialog on click and then forwards the dialog and which value 0 to its
 * positive listener, if one is set.
 */
package com.prinero.app.dialog;

import android.view.View;

final class DownloadPositiveListener implements View.OnClickListener {

	final DownloadDialog dialog;

	DownloadPositiveListener(DownloadDialog dialog) {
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
