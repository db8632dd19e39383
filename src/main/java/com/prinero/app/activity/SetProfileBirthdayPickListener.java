/*
 * Copies the picker's date into the activity's birthday field and submits the profile. It then
 * refills the birthday text, constellation icon and constellation text from the profile.
 */
package com.prinero.app.activity;

import android.content.DialogInterface;

import com.prinero.app.dialog.DateTimePickerDialog;

/**
 * Applies a date picked in the DateTimePickerDialog as the birthday.
 */
final class SetProfileBirthdayPickListener implements DialogInterface.OnClickListener {

	final SetProfileActivity setProfileActivity;
	final DateTimePickerDialog picker;
	
	SetProfileBirthdayPickListener(SetProfileActivity setProfileActivity, DateTimePickerDialog picker) {
		this.setProfileActivity = setProfileActivity;
		this.picker = picker;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
    	setProfileActivity.birthday = picker.getDate();
    	setProfileActivity.submitProfile();
    	
    	// These views are filled from profile rather than from birthday; SetProfileSaveCallback
    	// sets them again after a successful save.
    	setProfileActivity.birthdayView.setText(setProfileActivity.profile.getBirthday());
		setProfileActivity.constellationImage.setBackgroundResource(setProfileActivity.profile.getConstellationIcon());
		setProfileActivity.constellationView.setText(setProfileActivity.profile.getConstellation());
	}

}
