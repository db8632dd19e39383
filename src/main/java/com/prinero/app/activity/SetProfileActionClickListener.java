/*
 * Click handler that delegates to SetProfileActivity.handleBack, so this button takes the same
 * path as the activity's back handling.
 */
package com.prinero.app.activity;

import android.view.View;

final class SetProfileActionClickListener implements View.OnClickListener {

	final SetProfileActivity setProfileActivity;
	
	SetProfileActionClickListener(SetProfileActivity setProfileActivity) {
		this.setProfileActivity = setProfileActivity;
	}
	
	@Override
	public final void onClick(View view) {	
		setProfileActivity.handleBack();
	}

}
