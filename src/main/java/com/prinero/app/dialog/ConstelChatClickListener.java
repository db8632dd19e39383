package com.prinero.app.dialog;

import android.view.View;

import com.flurry.android.FlurryAgent;
import com.prinero.app.util.ActivityNavigator;

/**
 * Bound to chatButton. It opens the chat with a null user jid.
 */
final class ConstelChatClickListener implements View.OnClickListener {

    final ConstelDialog dialog;

    ConstelChatClickListener(ConstelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        FlurryAgent.logEvent("constel_butn_greet");
        ActivityNavigator.openChat(this.dialog.activity, this.dialog.constel, null);
    }
}
