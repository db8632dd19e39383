/*
 * An empty click handler for the dialog's base view. Attaching it makes that view clickable, so a
 * tap on it is consumed and does nothing.
 */
package com.prinero.app.dialog;

import android.view.View;

final class ConstelBlankClickListener implements View.OnClickListener {

    final ConstelDialog dialog;

    ConstelBlankClickListener(ConstelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
    }
}
