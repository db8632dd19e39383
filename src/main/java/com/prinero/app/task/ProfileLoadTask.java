/*
 * Fetches profile data for a type and a parent id via ApiClient2.fetchProfile and stores it in
 * result.
 */
package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.api.ApiClient2;

public final class ProfileLoadTask extends BaseTask<Object> {

	private Context context;
	private ApiClient2 helper;

	public ProfileLoadTask(Context context, TaskCallback callback) {
		super(callback);
		this.context = context;
	}

	@Override
	protected final Boolean doWork(Object... params) {
		boolean success = false;
		try {
			if (helper == null) {
				helper = ApiClient2.getInstance(context);
			}
			// Both values go through toString, so numbers are accepted, e.g. Integer 3 gives "3".
			// Fewer than two params throws, and the task returns false.
			String type = params[0].toString();
			String parentId = params[1].toString();
			result = helper.fetchProfile(type, parentId);
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
			error = e;
		}
		return success;
	}
}
