/*
 * Dismisses EncounterDialog when its outer baseWindow view is clicked, so a tap around the card
 * closes it.
 */
package com.prinero.app.dialog;

import android.view.View;

final class BaseWindowClickListener implements android.view.View.OnClickListener {
    final EncounterDialog encounterDialog;

    @Override
    public final void onClick(View view) {
      encounterDialog.dismiss();
    }

    BaseWindowClickListener(EncounterDialog encounterdialog) {
        encounterDialog = encounterdialog;
    }
}
