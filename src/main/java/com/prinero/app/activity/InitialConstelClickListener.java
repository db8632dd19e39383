/*
 * Handles the constellation control during initial setup. The tap is logged as an event before the
 * activity's static helpers run, so it is recorded whatever they do.
 */
package com.prinero.app.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;

/**
 * Opens the date picker, then clears the nickname's focus.
 */
public final class InitialConstelClickListener implements View.OnClickListener {
    final InitialSetActivity activity;
    
    public InitialConstelClickListener(InitialSetActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        FlurryAgent.logEvent("init_constel");
        InitialSetActivity.showConstellationDialog(activity);
        InitialSetActivity.clearNickFocus(activity);
    }
}
