package com.prinero.app.dialog;

import android.view.View;

final class EmptyClickListener implements android.view.View.OnClickListener {
    final EncounterDialog encounterDialog;

    // Consumes clicks on the content so they don't reach the dismissing outer window.
    @Override
    public final void onClick(View view) {
    }

    EmptyClickListener(EncounterDialog encounterdialog) {
        encounterDialog = encounterdialog;
    }
}
