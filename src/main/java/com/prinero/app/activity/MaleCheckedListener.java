/*
 * Reacts to the male option being checked during initial setup. It logs an event, sets sex to "1",
 * shows the sex info dialog and clears nickname focus.
 */
package com.prinero.app.activity;

import android.widget.CompoundButton;

import com.flurry.android.FlurryAgent;

public final class MaleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final InitialSetActivity activity;

    public MaleCheckedListener(InitialSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton arg0, boolean checked) {
        // Unchecking does nothing; the other option's listener sets its own value.
        if (checked) {
            FlurryAgent.logEvent("init_female");
            activity.sex = "1";
            InitialSetActivity.showSexInfoDialog(activity);
            InitialSetActivity.clearNickFocus(activity);
        }
    }
}
