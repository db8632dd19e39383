/*
 * Acknowledge handler of the gender warning dialog; its onClick body is empty, so pressing the
 * button changes no state.
 */
package com.prinero.app.activity;

import android.content.DialogInterface;

final class SetProfileGenderDialogListener implements DialogInterface.OnClickListener {

	final SetProfileGenderClickListener genderClickListener;
	
	SetProfileGenderDialogListener(SetProfileGenderClickListener genderClickListener) {
		this.genderClickListener = genderClickListener;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {		
	}

}
