package com.prinero.app.activity;

import android.view.View;

/**
 * Submits the initial info only when the form validates.
 */
final class NextClickListener implements View.OnClickListener {
    final InitialSetActivity activity;
    
    private NextClickListener(InitialSetActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is unused; it only gives access past the private constructor.
     */
    NextClickListener(InitialSetActivity activity, byte b) {
        this(activity);
    }
    
    @Override
    public final void onClick(View v) {
        if (InitialSetActivity.validateInput(activity)) {
            activity.submitInitialInfo();
        }
    }
}
