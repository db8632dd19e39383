/*
 * Button handler of the save-failed dialog that SetProfileSaveCallback.onError shows; it finishes
 * the activity only when saving is set.
 */
package com.prinero.app.activity;

import android.content.DialogInterface;

final class SetProfileFinishDialogListener implements DialogInterface.OnClickListener {

	final SetProfileSaveCallback saveCallback;
	
	SetProfileFinishDialogListener(SetProfileSaveCallback saveCallback) {
		this.saveCallback = saveCallback;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// When saving is false, nothing else happens and the activity stays open.
		if (saveCallback.setProfileActivity.saving)
			saveCallback.setProfileActivity.finish();
	}

}
