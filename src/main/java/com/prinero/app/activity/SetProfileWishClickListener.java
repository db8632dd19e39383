/*
 * Handles taps on the blessing toggle. When the toggle is checked, a confirmation dialog appears
 * whose OK submits blessingState "0" and whose cancel unchecks the toggle. When it is unchecked,
 * blessingState becomes "1" and the profile is submitted at once.
 */
package com.prinero.app.activity;

import android.view.View;

import com.prinero.app.R;
import com.prinero.app.util.DialogUtils;

public final class SetProfileWishClickListener implements View.OnClickListener {

	final SetProfileActivity setProfileActivity;
	
	public SetProfileWishClickListener(SetProfileActivity setProfileActivity) {
		this.setProfileActivity = setProfileActivity;
	}
	
	@Override
	public final void onClick(View v) {		
		if (setProfileActivity.blessingToggle.isChecked()) {
			DialogUtils.createDialog(setProfileActivity, 
				new SetProfileWishNoListener(this),
				new SetProfileWishCancelListener(this),				
				R.string.me_sex_warning,
				R.string.setprofile_wishinfo,
				R.string.ok,
		        R.string.cancel);
		} else {
			setProfileActivity.blessingState = "1";
			setProfileActivity.submitProfile();
		}
	}

}
