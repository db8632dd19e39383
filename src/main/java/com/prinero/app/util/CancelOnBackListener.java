/*
 * Key listener for dialogs: Back cancels the dialog, and every key event, Back or not, is consumed
 * because onKey returns true.
 */
package com.prinero.app.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class CancelOnBackListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 点击返回时
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.cancel();
        }
        return true;
    }
}
