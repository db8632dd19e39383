/*
 * Closes the BlessingDialog it was built with on any click of the dialog's base view.
 */
package com.prinero.app.dialog;

import android.view.View;

final class BlessingDismissListener implements android.view.View.OnClickListener {
    final BlessingDialog blessingDialog;

    BlessingDismissListener(BlessingDialog blessingdialog) {
      blessingDialog = blessingdialog;
    }

    @Override
    public final void onClick(View view) {
      blessingDialog.dismiss();
    }
}
