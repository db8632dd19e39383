/*
 * Handles the result of an audio upload: a non-empty returned string is stored in the profile's
 * region field, the recording's duration goes into its page size, and a success toast appears.
 */
package com.prinero.app.activity;

import android.text.TextUtils;

import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.util.AppUtils;

final class MeUploadCallback extends TaskCallback {
	final MeActivity activity;

	MeUploadCallback(MeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onResult(Object data) {
		String str = (String) data;
		// An empty or null result does nothing, and errors are ignored as well.
		if (!TextUtils.isEmpty(str)) {
			// Without a loaded profile the toast still appears, but nothing is stored.
			if (this.activity.profile != null) {
				this.activity.profile.setRegion(str);
				this.activity.profile.setPageSize(this.activity.audioRecord
						.getDuration());
				GlobalApplication.saveProfile(this.activity, this.activity.profile);
			}
			AppUtils.showToastResId(this.activity, R.string.upload_record_succeed);
		}
	}

	@Override
	public final void onError(Throwable thw) {
	}
}
