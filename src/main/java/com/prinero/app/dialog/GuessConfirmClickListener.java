/*
 * Like-button handler installed by setLikeClickListener once the dialog is built: dismisses
 * GuessDialog first, then calls the like listener with 0 if one is set.
 */
package com.prinero.app.dialog;

import android.view.View;

final class GuessConfirmClickListener implements android.view.View.OnClickListener {
    final GuessDialog guessDialog;

    @Override
    public final void onClick(View view) {
        guessDialog.dismiss();
        if (guessDialog.clickListener != null) {
            guessDialog.clickListener.onClick(guessDialog, 0);
        }
    }

    GuessConfirmClickListener(GuessDialog guessdialog) {
        guessDialog = guessdialog;
    }
}
