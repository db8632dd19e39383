/*
 * Marks the owning AuthCallback as cancelled when its progress dialog is cancelled, so later
 * results are ignored.
 */
package com.prinero.app.util;

import android.content.DialogInterface;

final class AuthCancelListener implements DialogInterface.OnCancelListener {

    final AuthCallback owner;

    AuthCancelListener(AuthCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.cancelled = true;
    }

}
