/*
 * Logs an analytics event when the nickname field is tapped; no other state changes.
 */
package com.prinero.app.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;

final class NicknameClickListener implements View.OnClickListener {
    final InitialSetActivity activity;

    NicknameClickListener(InitialSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FlurryAgent.logEvent("init_nickname");
    }
}
