/*
 * Click handler that closes the feedback screen by finishing its activity.
 */
package com.prinero.app.activity;

import android.view.View;

final class FeedbackFinishListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackFinishListener(FeedbackActivity a) {
        activity = a;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
