/*
 * Reacts to the female option being checked during initial setup. It logs the event, sets sex to
 * "2", shows the sex info dialog and clears nickname focus.
 */
package com.prinero.app.activity;

import android.widget.CompoundButton;

import com.flurry.android.FlurryAgent;

public final class FemaleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final InitialSetActivity activity;
    
    public FemaleCheckedListener(InitialSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton arg0, boolean checked) {
        // Unchecking does nothing; the other option's listener sets its own value.
        if (checked) {
            FlurryAgent.logEvent("init_female");
            activity.sex = "2";
            InitialSetActivity.showSexInfoDialog(activity);
            InitialSetActivity.clearNickFocus(activity);
        }
    }
}
