package com.prinero.app.activity;

import android.view.View;

/**
 * Despite its name, this button starts photo capture.
 */
final class SetProfileRefreshClickListener implements View.OnClickListener {

   final SetProfileActivity setProfileActivity;
	
	SetProfileRefreshClickListener(SetProfileActivity setProfileActivity) {
		this.setProfileActivity = setProfileActivity;
	}
	
	/**
	 * The unused byte parameter only selects this package-visible constructor.
	 */
	SetProfileRefreshClickListener(SetProfileActivity setProfileActivity, byte ignored) {
		this(setProfileActivity);
	}
	
   @Override
   public final void onClick(View v) {	   
   		setProfileActivity.takePhoto();
   }

}
