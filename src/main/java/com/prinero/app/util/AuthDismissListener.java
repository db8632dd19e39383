/*
 * Sets the owning AuthCallback's cancelled flag whenever its progress dialog is dismissed, so
 * later results are skipped.
 */
package com.prinero.app.util;

import android.content.DialogInterface;

final class AuthDismissListener implements DialogInterface.OnDismissListener {

    final AuthCallback owner;

    AuthDismissListener(AuthCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.cancelled = true;
    }

}
