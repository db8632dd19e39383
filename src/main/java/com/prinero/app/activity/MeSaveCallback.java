/*
 * Task callback for saving MeActivity's profile: it sets the activity's busy flag when the task
 * starts and clears it on result, error or cancel. On success the returned profile replaces the
 * activity's copy, is bound to the views and stored globally; a level of 3 then shows the verify
 * failed dialog half a second later.
 */
package com.prinero.app.activity;

import android.os.Handler;

import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.model.UserProfile3;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.util.AppUtils;

final class MeSaveCallback extends TaskCallback {
	final MeActivity activity;

	MeSaveCallback(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {
		this.activity.busy = true;
	}

	@Override
	public final void onResult(Object data) {
		this.activity.profile = ((UserProfile3) data);
		this.activity.bindProfile(this.activity.profile);
		GlobalApplication.saveProfile(this.activity, activity.profile);
		this.activity.busy = false;
		// The null check covers a task that returned no profile.
		if ((this.activity.profile != null)
				&& (this.activity.profile.getLevel() == 3)) {
			new Handler().postDelayed(new VerifyFailedRunnable(this), 500L);
		}
	}

	@Override
	public final void onError(Throwable error) {
		this.activity.busy = false;
		String str = AppUtils.getErrorMessage(this.activity, error,
				R.string.CommonError);
		AppUtils.showToastText(this.activity, str);
	}

	@Override
	public final void onCancel() {
		this.activity.busy = false;
	}
}
