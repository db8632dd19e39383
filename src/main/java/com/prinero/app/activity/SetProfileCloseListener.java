/*
 * Dialog button handler that finishes SetProfileActivity when pressed.
 */
package com.prinero.app.activity;

import android.content.DialogInterface;

final class SetProfileCloseListener implements DialogInterface.OnClickListener {
	
	final SetProfileActivity setProfileActivity;
	
	SetProfileCloseListener(SetProfileActivity setProfileActivity) {
		this.setProfileActivity = setProfileActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		setProfileActivity.finish();
	}	

}
