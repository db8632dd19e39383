/*
 * Like-button handler set in GuessDialog.onCreate: calls the like listener with 0 if one is set,
 * and leaves the dialog open.
 */
package com.prinero.app.dialog;

import android.view.View;

final class LikeClickListener implements android.view.View.OnClickListener {
    final GuessDialog guessDialog;

    @Override
    public final void onClick(View view) {
        if (guessDialog.clickListener != null) {
            guessDialog.clickListener.onClick(guessDialog, 0);
        }
    }
 
    LikeClickListener(GuessDialog guessdialog) {
        guessDialog = guessdialog;
    }
}
