/*
 * Dismisses GuessDialog when its base view is clicked, without calling the like listener or
 * release().
 */
package com.prinero.app.dialog;

import android.view.View;

final class DismissClickListener implements android.view.View.OnClickListener {
    final GuessDialog guessDialog;

    @Override
    public final void onClick(View view) {
        guessDialog.dismiss();
    }

    DismissClickListener(GuessDialog guessdialog) {
        guessDialog = guessdialog;
    }
}
