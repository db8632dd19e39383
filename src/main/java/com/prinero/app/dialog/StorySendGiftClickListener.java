/*
 * Handles the send-gift button of a StoryDialog. When getWeight() is 1, it opens a SendGiftDialog
 * with 1 (the Constel dialog passes 4) and wires StoryGiftCallback. Otherwise it toasts
 * getBarcode().
 */
package com.prinero.app.dialog;

import android.text.TextUtils;
import android.view.View;

import com.prinero.app.util.AppUtils;

final class StorySendGiftClickListener implements View.OnClickListener {

    final StoryDialog dialog;

    StorySendGiftClickListener(StoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.encounter.getWeight() == 1) {
            SendGiftDialog sendGiftDialog = new SendGiftDialog(dialog.activity, dialog.encounter, 1);
            // The callback is set before show() so that a selection returns to this StoryDialog.
            sendGiftDialog.listener = new StoryGiftCallback(this.dialog);
            sendGiftDialog.show();
        } else {
            // An empty getBarcode() makes a non-1 weight click do nothing.
            if (TextUtils.isEmpty(dialog.encounter.getBarcode()) == false) {
                AppUtils.showToastText(dialog.activity, dialog.encounter.getBarcode());
            }
        }
    }
}
