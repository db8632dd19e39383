/*
 * Callback for the mood save task in MoodActivity: it shows a loading dialog while the task runs
 * and hides it on every outcome. On success it copies the text still in the input box into the
 * global profile's introduction, persists that profile, returns RESULT_OK and closes the activity;
 * on failure it shows an error toast and leaves the screen open.
 */
package com.prinero.app.activity;

import android.app.Activity;

import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.model.UserProfile3;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.util.AppUtils;

public final class MoodSaveCallback extends TaskCallback {
	final MoodActivity activity;

	protected MoodSaveCallback(MoodActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {
		this.activity.progress.showDialogById(R.string.loading);
		super.onStart();
	}

	@Override
	public final void onResult(Object data) {
		AppUtils.showToastResId(this.activity, R.string.mood_succeed);
		this.activity.progress.dismissDialog();
		String str = this.activity.contentInput.getText().toString();
		UserProfile3 profile = GlobalApplication.profile;
		profile.setIntroduction(str);
		GlobalApplication.saveProfile(this.activity, profile);
		this.activity.setResult(Activity.RESULT_OK);
		this.activity.finish();
		super.onResult(data);
	}

	@Override
	public final void onError(Throwable error) {
		this.activity.progress.dismissDialog();
		AppUtils.showErrorToast(this.activity, error,
				R.string.mood_faild);
	}

	@Override
	public final void onCancel() {
		this.activity.progress.dismissDialog();
		super.onCancel();
	}
}
