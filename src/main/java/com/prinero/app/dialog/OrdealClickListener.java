/*
 * Ordeal button handler for EncounterDialog: opens the ordeal chat with the order and the dialog's
 * ChatRole when sold is 1, otherwise toasts the order's unit text if it is non-empty.
 */
package com.prinero.app.dialog;

import android.text.TextUtils;
import android.view.View;

import com.prinero.app.util.ActivityNavigator;
import com.prinero.app.util.AppUtils;

final class OrdealClickListener implements View.OnClickListener {
    final EncounterDialog encounterDialog;

	@Override
	public final void onClick(View view) {
        if (encounterDialog.info.getSold() == 1) {
            ActivityNavigator.openOrdealChat(encounterDialog.activity, encounterDialog.info, encounterDialog.role);
        } else if (!TextUtils.isEmpty(encounterDialog.info.getUnit())) {
            AppUtils.showToastText(encounterDialog.activity, encounterDialog.info.getUnit());
        }
	}
	
	OrdealClickListener(EncounterDialog encounterdialog) {
        encounterDialog = encounterdialog;
	}
}
