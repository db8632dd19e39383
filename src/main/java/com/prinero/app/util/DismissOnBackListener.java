/*
 * Key listener that ProgressDialogHelper attaches to its loading dialog: Back cancels the dialog,
 * and onKey returns true for every key, so no key event reaches the dialog's own handling.
 */
package com.prinero.app.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DismissOnBackListener implements DialogInterface.OnKeyListener {
    final ProgressDialogHelper owner;

    DismissOnBackListener(ProgressDialogHelper helper) {
        owner = helper;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A failure while cancelling is printed rather than thrown into the key dispatch.
            try {
                dialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
