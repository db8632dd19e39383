/*
 * Dialog button handler that finishes the initial setup activity, for any button index.
 */
package com.prinero.app.activity;

import android.content.DialogInterface;

final class FinishDialogClickListener implements DialogInterface.OnClickListener {
    final InitialSetActivity activity;

    FinishDialogClickListener(InitialSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
