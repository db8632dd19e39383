/*
 * Button handler for the upload-error dialog; it finishes the crop activity, reached through the
 * photo callback.
 */
package com.prinero.app.activity;

import android.content.DialogInterface;

final class CropImageErrorDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final CropImagePhotoCallback owner;

	CropImageErrorDialogListener(CropImagePhotoCallback c) {
		owner = c;
	}

	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.finish();
	}
}
