/*
 * Receives the results of a Weibo authorization on behalf of a ShareHelper. The Bundle callback
 * builds AppConfig.weiboToken from the returned access_token and expires_in, and starts an
 * AuthorizeTask when the token passes its check. The other callbacks only log, or show a toast
 * through host.activity.
 */
package com.prinero.app.util;

import android.os.Bundle;

import com.prinero.app.AppConfig;
import com.prinero.app.R;
import com.prinero.app.model.ChatSession;
import com.prinero.app.task.AuthorizeTask;

final class WeiboAuthHandler implements com.weibo.sdk.android.g {

	final ShareHelper host;

	WeiboAuthHandler(final ShareHelper host) {
		this.host = host;
	}

	@Override
	public void a() {
		AppUtils.logInfo("认证取消");
	}

	@Override
	public void a(Bundle values) {
		String access_token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		String uid = values.getString("uid");

		AppConfig.weiboToken = new com.weibo.sdk.android.a_2(access_token, expires_in);

		if (AppConfig.weiboToken.a()) {
			// The ChatSession fields carry login data rather than their named meanings: avatar
			// holds the access token, zip code the marker weibo, email the token's c() value
			// formatted by DateUtils, and nickname the uid.
			final ChatSession model = new ChatSession();
			model.setAvatar(access_token);
			model.setZipCode("weibo");
			model.setEmail(DateUtils.formatDateTime(AppConfig.weiboToken.c()));
			model.setNickname(uid);

			AuthStorage.saveToken(host.activity, AppConfig.weiboToken);
			new AuthorizeTask(host.activity, new AuthCallback(host)).execute(model);
		}
	}

	@Override
	public void a(com.weibo.sdk.android.k e) {
		// This is the only failure the user sees, with its message inserted into authorize_failed;
		// the other failure callback just logs.
		AppUtils.showToastText(host.activity, host.activity.getString(R.string.authorize_failed, e.getMessage()));
	}

	@Override
	public void a(com.weibo.sdk.android.l e) {
		AppUtils.logInfo("认证失败: " + e.getMessage());
	}

}
