/*
 * Receives the QQ login response for ShareHelper. The JSONObject overload turns the access token,
 * open id and expiry into a ChatSession tagged "qq". It then runs AuthorizeTask with an
 * AuthCallback, which resumes the share on success. A response missing the token or open id is
 * dropped silently. The error overload shows the authorize-failed string with error.b filled in,
 * and the no-argument overload does nothing.
 */
package com.prinero.app.util;

import android.text.TextUtils;

import com.prinero.app.R;
import com.prinero.app.model.ChatSession;
import com.prinero.app.task.AuthorizeTask;

import java.util.Date;

import org.json.JSONObject;

final class QqAuthListener implements com.tencent.tauth.c {

    final ShareHelper helper;

    QqAuthListener(ShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void a() {
    }

    @Override
    public void a(com.tencent.tauth.e error) {
        AppUtils.showToastText(helper.activity, helper.activity.getString(R.string.authorize_failed, error.b));
    }

    @Override
    public void a(JSONObject values) {
        if (values != null) {
            String accessToken = values.optString("access_token"), expiresIn = values.optString("expires_in"), openId = values.optString("openid");
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)) {
                Date expireDate = new Date();
                // expires_in is in seconds, so "7200" puts the expiry 7,200,000 ms after now. A
                // missing or non-numeric value makes parseLong throw.
                expireDate.setTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
                String expire = DateUtils.formatDateTime(expireDate);

                ChatSession session = new ChatSession();
                session.setAvatar(accessToken);
                session.setZipCode("qq");
                session.setEmail(expire);
                session.setNickname(openId);

                new AuthorizeTask(helper.activity, new AuthCallback(helper)).execute(session);
            }
        }
    }

}
