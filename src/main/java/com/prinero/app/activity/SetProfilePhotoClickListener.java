/*
 * Click handler that hands off to SetProfileActivity.takePhoto and keeps no state beyond the
 * activity reference.
 */
package com.prinero.app.activity;

import android.view.View;

/**
 * The upload-avatar button: starts photo capture.
 */
final class SetProfilePhotoClickListener implements View.OnClickListener {

   final SetProfileActivity setProfileActivity;
	
	SetProfilePhotoClickListener(SetProfileActivity setProfileActivity) {
		this.setProfileActivity = setProfileActivity;
	}
	
   @Override
   public final void onClick(View v) {	   
   		setProfileActivity.takePhoto();
   }

}
