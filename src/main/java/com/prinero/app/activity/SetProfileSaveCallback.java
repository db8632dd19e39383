package com.prinero.app.activity;

import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.DialogUtils;

/**
 * Handles the result of a profile save of the nickname and birthday.
 */
final class SetProfileSaveCallback extends TaskCallback {

	final SetProfileActivity setProfileActivity;
	final String nickname;
	final String birthday;
	
	SetProfileSaveCallback(SetProfileActivity setProfileActivity, String nickname, String birthday) {
		this.setProfileActivity = setProfileActivity;
		this.nickname = nickname;
		this.birthday = birthday;
	}
	
	@Override
	public final void onResult(Object result) {
		AppUtils.showToastResId(setProfileActivity, R.string.me_save_successful);

		// The nickname and birthday are written to the local profile only after the server accepts
		// them, together with the blessing state.
		setProfileActivity.profile.setNickname(nickname);
		setProfileActivity.profile.setBirthday(birthday);
		setProfileActivity.profile.setBlessing(setProfileActivity.blessingState);
		// The profile is persisted first so the views below read the saved values.
		GlobalApplication.saveProfile(setProfileActivity, setProfileActivity.profile);

		setProfileActivity.birthdayView.setText(setProfileActivity.profile.getBirthday());
		setProfileActivity.constellationImage.setBackgroundResource(setProfileActivity.profile.getConstellationIcon());
		setProfileActivity.constellationView.setText(setProfileActivity.profile.getConstellation());

		// When the save came from the save/back flow, the saving flag is reset and the activity
		// finishes with the profile.
		if (setProfileActivity.saving) {
			SetProfileActivity.resetSaving(setProfileActivity);
			setProfileActivity.finishWithProfile();
		}
	}
	
	@Override
	public final void onError(Throwable error) {
		// Failures show an alert whose button finishes the activity only when a save was in
		// progress.
		String message = AppUtils.getErrorMessage(setProfileActivity, error, R.string.me_save_failed);
		DialogUtils.createDialog(setProfileActivity, null, new SetProfileFinishDialogListener(this),
				setProfileActivity.getResources().getString(R.string.me_sex_warning),
				message,
				null,
				setProfileActivity.getResources().getString(R.string.Understand));
	}

}
