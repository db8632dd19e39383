/*
 * Deletes an album photo through ApiClient2 on the background thread, passing params[0] as a
 * String; the server reply becomes result, which BaseTask hands to onResult, while an exception is
 * stored in error for onError.
 */
package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.api.ApiClient2;

public final class AlbumPhotoDeleteTask extends BaseTask {
	private Context context;
	private ApiClient2 helper;

	public AlbumPhotoDeleteTask(Context context, TaskCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean doWork(Object... params) {
		if (helper == null) {
			helper = ApiClient2.getInstance(context);
		}
		try {
			result = helper.deleteAlbumPhoto((String) params[0]);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			error = ex;
			return false;
		}
	}
}
