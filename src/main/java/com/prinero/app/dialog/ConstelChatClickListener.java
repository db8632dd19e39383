package com.prinero.app.dialog;

import android.app.Activity;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.prinero.app.model.Order;
import com.prinero.app.util.ActivityNavigator;

/**
 * Bound to chatButton. It uses the greet overload with an explicit null string argument.
 */
final class ConstelChatClickListener implements View.OnClickListener {

    final ConstelDialog dialog;

    ConstelChatClickListener(ConstelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        FlurryAgent.logEvent("constel_butn_greet");
        ActivityNavigator.openChat((Activity) this.dialog.activity, (Order) this.dialog.constel, (String) null);
    }
}
