/*
 * Handles likeButton, which is visible only when relation is 0. It logs constel_butn_greet and
 * opens ActivityNavigator.openConstelMsg with the dialog's activity and commodity.
 */
package com.prinero.app.dialog;

import android.view.View;

import com.flurry.android.FlurryAgent;
import com.prinero.app.util.ActivityNavigator;

final class ConstelLikeClickListener implements View.OnClickListener {

    final ConstelDialog dialog;

    ConstelLikeClickListener(ConstelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        FlurryAgent.logEvent("constel_butn_greet");
        ActivityNavigator.openConstelMsg(this.dialog.activity, this.dialog.constel);
    }
}
