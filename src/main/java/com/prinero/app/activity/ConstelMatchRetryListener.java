/*
 * Click handler that calls the match activity's loadMatches to request matches again.
 */
package com.prinero.app.activity;

import android.view.View;

final class ConstelMatchRetryListener implements View.OnClickListener {
    final ConstelMatchActivity activity;

    ConstelMatchRetryListener(ConstelMatchActivity a) {
        activity = a;
    }

    public final void onClick(View v) {
        activity.loadMatches();
    }
}
