/*
 * Starts Weibo login on tap. It applies the test location, logs the event, builds a new weiboAuth
 * from the activity and its SSO handler, and passes it a WeiboLoginListener.
 */
package com.prinero.app.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;

final class WeiboLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;
    
    WeiboLoginClickListener(LoginActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        LoginActivity.applyTestLocation(activity);
        FlurryAgent.logEvent("login_weibo");
        // A new object is created on each tap, replacing any earlier one.
        activity.weiboAuth = new com.weibo.sdk.android.a.a(activity, activity.weiboSsoHandler);
        activity.weiboAuth.a(new WeiboLoginListener(activity));
    }
}
