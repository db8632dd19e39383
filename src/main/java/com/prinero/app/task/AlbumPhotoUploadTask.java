/*
 * Uploads an album photo with two Strings taken from params[0] and params[1] in that order. The
 * API reply is stored in result for onResult, and any exception, including a bad cast or too few
 * params, goes to error for onError.
 */
package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.api.ApiClient2;

public final class AlbumPhotoUploadTask extends BaseTask {
	private Context context;
	private ApiClient2 helper;

	public AlbumPhotoUploadTask(Context context,TaskCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean doWork(Object... params) {
		try {
			if (helper == null) {
				helper = ApiClient2.getInstance(context);
			}
			result = helper.uploadAlbumPhoto(
					(String) params[0],(String) params[1]);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			error = ex;
			return false;
		}
	}
}
