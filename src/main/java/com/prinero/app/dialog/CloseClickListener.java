/*
 * Dismisses EncounterDialog when the right-hand view of its title bar is clicked; it does not call
 * release() itself.
 */
package com.prinero.app.dialog;

import android.view.View;

final class CloseClickListener implements android.view.View.OnClickListener {
    final EncounterDialog encounterDialog;

    @Override
    public final void onClick(View view) {
        encounterDialog.dismiss();
    }

    CloseClickListener(EncounterDialog encounterdialog) {
        encounterDialog = encounterdialog;
    }
}
