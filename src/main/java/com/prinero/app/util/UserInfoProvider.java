/*
 * Fetches release information through the ApiClient2 obtained at construction. loadReleaseInfo
 * returns null when the fetch throws, so callers must check for null.
 */
package com.prinero.app.util;

import android.content.Context;

import com.prinero.app.api.ApiClient2;
import com.prinero.app.model.ResponseStatus;

public final class UserInfoProvider {

	private ApiClient2 dataManager;

	public static UserInfoProvider instance;

	public UserInfoProvider(Context ctx) {
		dataManager = ApiClient2.getInstance(ctx);
	}

	public ResponseStatus loadReleaseInfo() {
		ResponseStatus releaseInfo = null;
		try {
			releaseInfo = dataManager.fetchReleaseInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return releaseInfo;
	}

}
