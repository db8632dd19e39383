/*
 * Gender row handler. It logs an analytics event, shows a warning dialog whose single button only
 * acknowledges it, and clears the nickname focus; the gender itself is not changed here.
 */
package com.prinero.app.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;
import com.prinero.app.R;
import com.prinero.app.util.DialogUtils;

final class SetProfileGenderClickListener implements View.OnClickListener {

	final SetProfileActivity setProfileActivity;
	
	SetProfileGenderClickListener(SetProfileActivity setProfileActivity) {
		this.setProfileActivity = setProfileActivity;
	}
	
	@Override
	public final void onClick(View v) {		
		FlurryAgent.logEvent("setprofile_gender");
		
		// The 0 fills the slot where SetProfileWishClickListener passes R.string.ok, and null
		// takes the place of the second listener.
		DialogUtils.createDialog(setProfileActivity, 
				new SetProfileGenderDialogListener(this),
				null,				
				R.string.me_sex_warning,
				R.string.me_sex_warninfo,
				0,
		        R.string.Understand);
		
		SetProfileActivity.clearNicknameFocus(setProfileActivity);
	}

}
