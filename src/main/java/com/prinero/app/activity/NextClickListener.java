/*
 * Submits the initial setup info only when validateInput accepts the activity's fields; otherwise
 * the tap does nothing here.
 */
package com.prinero.app.activity;

import android.view.View;

final class NextClickListener implements View.OnClickListener {
    final InitialSetActivity activity;
    
    NextClickListener(InitialSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (InitialSetActivity.validateInput(activity)) {
            activity.submitInitialInfo();
        }
    }
}
