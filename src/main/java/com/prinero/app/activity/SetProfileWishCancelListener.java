/*
 * Cancel handler of the wish confirmation dialog: it unchecks blessingToggle and leaves
 * blessingState unchanged without submitting anything.
 */
package com.prinero.app.activity;

import android.content.DialogInterface;

final class SetProfileWishCancelListener implements DialogInterface.OnClickListener {

	final SetProfileWishClickListener wishClickListener;
	
	SetProfileWishCancelListener(SetProfileWishClickListener wishClickListener) {
		this.wishClickListener = wishClickListener;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		wishClickListener.setProfileActivity.blessingToggle.setChecked(false);
	}

}
