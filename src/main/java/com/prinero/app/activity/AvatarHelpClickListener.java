/*
 * Handles a tap on the avatar help control during initial setup by logging the event and opening
 * the activity's locationCode as a web page.
 */
package com.prinero.app.activity;

import android.text.TextUtils;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.prinero.app.util.ActivityNavigator;

final class AvatarHelpClickListener implements View.OnClickListener {
    final InitialSetActivity activity;
    
    AvatarHelpClickListener(InitialSetActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        FlurryAgent.logEvent("init_avatarhelp");
        // With a null or empty locationCode nothing opens; only the event is logged.
        if (!TextUtils.isEmpty(activity.locationCode)) {
            ActivityNavigator.openWebpage(activity, activity.locationCode);
        }
    }
}
