/*
 * OK handler of the wish confirmation dialog that sets blessingState to "0" and submits;
 * SetProfileSaveCallback copies that value into the profile once the save succeeds.
 */
package com.prinero.app.activity;

import android.content.DialogInterface;

final class SetProfileWishNoListener implements DialogInterface.OnClickListener {

	final SetProfileWishClickListener wishClickListener;
	
	SetProfileWishNoListener(SetProfileWishClickListener wishClickListener) {
		this.wishClickListener = wishClickListener;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		wishClickListener.setProfileActivity.blessingState = "0";
		wishClickListener.setProfileActivity.submitProfile();
	}

}
