/*
 * Click handler that closes the crop screen without setting a result.
 */
package com.prinero.app.activity;

import android.view.View;

final class CropImageFinishListener implements android.view.View.OnClickListener {
	final CropImageActivity activity;

	CropImageFinishListener(CropImageActivity a) {
		activity = a;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
