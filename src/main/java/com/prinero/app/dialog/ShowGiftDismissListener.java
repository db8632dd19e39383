/*
 * Lets a tap on the root layout close the ShowGiftDialog before its fade finishes.
 */
package com.prinero.app.dialog;

import android.view.View;

final class ShowGiftDismissListener implements View.OnClickListener {

	final ShowGiftDialog dialog;

	ShowGiftDismissListener(ShowGiftDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
