/*
 * Receives Weibo authorisation results for LoginActivity. The Bundle variant builds a token object
 * from access_token and expires_in and stores it in AppConfig.weiboToken. When that token's a()
 * check passes, it saves the token through AuthStorage and starts a ThirdPartyLoginTask with a
 * LoginRequestCallback. One error variant shows the login_failed toast; the no-argument variant
 * and the other error variant only log a fixed message.
 */
package com.prinero.app.activity;

import android.os.Bundle;

import com.prinero.app.AppConfig;
import com.prinero.app.R;
import com.prinero.app.model.ChatSession;
import com.prinero.app.task.ThirdPartyLoginTask;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.AuthStorage;
import com.prinero.app.util.DateUtils;

final class WeiboLoginListener implements com.weibo.sdk.android.g {
	final LoginActivity activity;

	WeiboLoginListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
		AppUtils.logInfo("认证取消");
	}

	@Override
	public final void a(Bundle values) {
		try {
			String accessToken = values.getString("access_token");
			String expiresIn = values.getString("expires_in");
			String uid = values.getString("uid");
			AppConfig.weiboToken = new com.weibo.sdk.android.a_2(accessToken, expiresIn);
			if (AppConfig.weiboToken.a()) {
				ChatSession session = new ChatSession();
				// Uses the same field mapping as the QQ path, with weibo as the provider and the
				// uid as the nickname.
				session.setAvatar(accessToken);
				session.setZipCode("weibo");
				session.setEmail(DateUtils.formatDateTime(AppConfig.weiboToken.c()));
				session.setNickname(uid);
				AuthStorage.saveToken(this.activity, AppConfig.weiboToken);
				new ThirdPartyLoginTask(this.activity, new LoginRequestCallback(
						this.activity)).execute(session);
			}
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void a(com.weibo.sdk.android.k error) {
		try {
			AppUtils.showToastText(this.activity,
					this.activity.getString(R.string.login_failed, new Object[] { error.getMessage() }));
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void a(com.weibo.sdk.android.l error) {
		AppUtils.logInfo("认证失败: " + error.getMessage());
	}
}
