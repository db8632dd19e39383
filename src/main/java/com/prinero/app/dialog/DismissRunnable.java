/*
 * Dismisses a BlessingDialog when run, so a dismissal can be handed around as a Runnable.
 */
package com.prinero.app.dialog;

final class DismissRunnable implements Runnable {

    final BlessingDialog dialog;

    DismissRunnable(BlessingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
