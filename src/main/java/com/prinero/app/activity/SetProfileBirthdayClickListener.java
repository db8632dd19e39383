/*
 * Birthday row handler. It logs the setprofile_birthday analytics event, asks the activity to show
 * the birthday dialog and then clears focus from the nickname field.
 */
package com.prinero.app.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;

final class SetProfileBirthdayClickListener implements View.OnClickListener {

	final SetProfileActivity setProfileActivity;
	
	SetProfileBirthdayClickListener(SetProfileActivity setProfileActivity) {
		this.setProfileActivity = setProfileActivity;
	}
	
	@Override
	public final void onClick(View v) {		
		FlurryAgent.logEvent("setprofile_birthday");
		SetProfileActivity.showBirthdayDialog(setProfileActivity);
		SetProfileActivity.clearNicknameFocus(setProfileActivity);
	}

}
