/*
 * Handles showMsgButton, which is visible only when relation is 1. It logs the same
 * constel_butn_greet event as the like and gift buttons, then opens
 * ActivityNavigator.openConstelMsg for the dialog's commodity.
 */
package com.prinero.app.dialog;

import android.view.View;

import com.flurry.android.FlurryAgent;
import com.prinero.app.util.ActivityNavigator;

/**
 * Bound to showMsgButton. Its behaviour is identical to ConstelLikeClickListener.
 */
final class ConstelShowMsgClickListener implements View.OnClickListener {

    final ConstelDialog dialog;

    ConstelShowMsgClickListener(ConstelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        FlurryAgent.logEvent("constel_butn_greet");
        ActivityNavigator.openConstelMsg(this.dialog.activity, this.dialog.constel);
    }

}
