/*
 * Receives QQ login callbacks for LoginActivity: the JSONObject variant starts a
 * ThirdPartyLoginTask from the response, the error variant toasts login_failed with error.b, and
 * the no-argument variant does nothing.
 */
package com.prinero.app.activity;

import android.text.TextUtils;

import com.prinero.app.R;
import com.prinero.app.model.ChatSession;
import com.prinero.app.task.ThirdPartyLoginTask;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.DateUtils;

import java.util.Date;

import org.json.JSONObject;

final class QqLoginListener implements com.tencent.tauth.c {
	final LoginActivity activity;

	@Override
	public final void a() {
	}

	@Override
	public final void a(com.tencent.tauth.e error) {
		try {
			AppUtils.showToastText(this.activity,
					this.activity.getString(R.string.login_failed, new Object[] { error.b }));
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void a(JSONObject response) {
		try {
			if (response == null)
				return;
			String accessToken = response.optString("access_token");
			String expiresIn = response.optString("expires_in");
			String openId = response.optString("openid");
			// A missing token or openid ends the method with no message.
			if ((TextUtils.isEmpty(accessToken)) || (TextUtils.isEmpty(openId)))
				return;
			Date expireDate = new Date();
			// expires_in is in seconds; for example, "3600" gives now plus 3,600,000 ms. A
			// non-numeric value throws into the catch, so no login starts.
			expireDate.setTime(1000L * Long.parseLong(expiresIn)
					+ System.currentTimeMillis());
			ChatSession session = new ChatSession();
			// ChatSession fields carry the token (avatar), the provider (zip code), the expiry
			// (email) and the openid (nickname).
			session.setAvatar(accessToken);
			session.setZipCode("qq");
			session.setEmail(DateUtils.formatDateTime(expireDate));
			session.setNickname(openId);
			new ThirdPartyLoginTask(this.activity, new LoginRequestCallback(
					this.activity)).execute(session);
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	QqLoginListener(LoginActivity activity) {
		this.activity = activity;
	}
}
