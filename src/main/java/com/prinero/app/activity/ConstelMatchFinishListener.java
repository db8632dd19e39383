/*
 * Click handler that closes the match screen by finishing its activity.
 */
package com.prinero.app.activity;

import android.view.View;

final class ConstelMatchFinishListener implements View.OnClickListener {
    final ConstelMatchActivity activity;

    ConstelMatchFinishListener(ConstelMatchActivity a) {
        activity = a;
    }

    public final void onClick(View v) {
        activity.finish();
    }
}
