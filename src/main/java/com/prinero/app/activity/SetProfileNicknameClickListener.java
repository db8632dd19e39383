/*
 * Nickname field click handler that only logs the setprofile_nickname analytics event and does
 * nothing else.
 */
package com.prinero.app.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;

final class SetProfileNicknameClickListener implements View.OnClickListener {
	
	final SetProfileActivity setProfileActivity;
	
	SetProfileNicknameClickListener(SetProfileActivity setProfileActivity) {
		this.setProfileActivity = setProfileActivity;
	}
	
	@Override
	public final void onClick(View view) {		
		FlurryAgent.logEvent("setprofile_nickname");
	}

}
