/*
 * Dismisses the owning ConstelDialog when the view with id right in its title bar is clicked.
 * Unlike the story version, it logs no event.
 */
package com.prinero.app.dialog;

import android.view.View;

final class ConstelCloseClickListener implements View.OnClickListener {

    final ConstelDialog dialog;

    ConstelCloseClickListener(ConstelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
