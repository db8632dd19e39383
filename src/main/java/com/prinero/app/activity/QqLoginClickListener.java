/*
 * Starts QQ login on tap. It applies the test location, logs the event, then hands the activity,
 * the "all" argument and a new QqLoginListener to qqAuth.
 */
package com.prinero.app.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;

final class QqLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;
    
    QqLoginClickListener(LoginActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        LoginActivity.applyTestLocation(activity);
        FlurryAgent.logEvent("login_qq");
        // When qqAuth is null, the tap does nothing more.
        if (activity.qqAuth != null) {
            activity.qqAuth.a(activity, "all", new QqLoginListener(activity));
        }
    }
}
