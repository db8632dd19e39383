/*
 * Closes the PromptDialog it was built with when the cancel button it is attached to is clicked.
 */
package com.prinero.app.dialog;

import android.view.View;

final class PromptDismissListener implements View.OnClickListener {

	final PromptDialog dialog;

	PromptDismissListener(PromptDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
