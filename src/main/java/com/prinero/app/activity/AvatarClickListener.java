/*
 * Handles a tap on the avatar during initial setup: it logs the event, clears focus from the
 * nickname field, then asks the activity to take a photo.
 */
package com.prinero.app.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;

final class AvatarClickListener implements View.OnClickListener {
    final InitialSetActivity activity;
    
    AvatarClickListener(InitialSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FlurryAgent.logEvent("init_avatar");
        InitialSetActivity.clearNickFocus(activity);
        activity.takePhoto();
    }
}
