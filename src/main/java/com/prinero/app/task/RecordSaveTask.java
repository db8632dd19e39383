/*
 * Uploads a recording packaged as the FileBundle in params[0] via ApiClient2.uploadRecord. The
 * reply becomes result for the callback's onResult, and an exception during the upload or the cast
 * is saved in error.
 */
package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.api.ApiClient2;
import com.prinero.app.model.FileBundle;

public final class RecordSaveTask extends BaseTask {
	private Context context;
	private ApiClient2 helper;

	public RecordSaveTask(Context context, TaskCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean doWork(Object... params) {
		try {
			if (helper == null) {
				helper = ApiClient2.getInstance(context);
			}
			result = helper.uploadRecord((FileBundle) params[0]);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			error = ex;
			return false;
		}
	}
}
