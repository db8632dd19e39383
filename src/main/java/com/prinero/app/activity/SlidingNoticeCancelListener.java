package com.prinero.app.activity;

import android.content.DialogInterface;

/**
 * Cancel button of a two-button (mode 1) server notice: closes it.
 */
final class SlidingNoticeCancelListener implements DialogInterface.OnClickListener {
    final SlidingNewActivity activity;

    SlidingNoticeCancelListener(SlidingNewActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the notice and nothing more; which button was pressed is not checked.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
