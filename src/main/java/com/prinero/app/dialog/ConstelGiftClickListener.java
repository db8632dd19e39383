/*
 * Opens a SendGiftDialog for the dialog's commodity, passing 4, and registers a
 * ConstelGiftCallback. The chosen gift then flows back into that ConstelDialog.
 */
package com.prinero.app.dialog;

import android.view.View;

import com.flurry.android.FlurryAgent;

final class ConstelGiftClickListener implements View.OnClickListener {

    final ConstelDialog dialog;

    ConstelGiftClickListener(ConstelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        FlurryAgent.logEvent("constel_butn_greet");

        // 赠送礼物
        SendGiftDialog sendGiftDialog = new SendGiftDialog(dialog.activity, dialog.constel, 4);
        // The listener is set before show(), so it is already in place when the gift dialog
        // becomes visible.
        sendGiftDialog.listener = new ConstelGiftCallback(this.dialog);
        sendGiftDialog.show();
    }
}
