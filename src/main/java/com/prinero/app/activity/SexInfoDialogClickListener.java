package com.prinero.app.activity;

import android.content.DialogInterface;

/**
 * Closes the one-time sex notice once the user has acknowledged it.
 */
final class SexInfoDialogClickListener implements DialogInterface.OnClickListener {
    final InitialSetActivity activity;

    SexInfoDialogClickListener(InitialSetActivity activity) {
        this.activity = activity;
    }

    /**
     * Any button closes the notice; which one was pressed is not checked.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
