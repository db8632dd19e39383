/*
 * Bless button handler on EncounterDialog's sent-gifts layout: opens the bless screen through
 * ActivityNavigator when the order allows it, otherwise toasts the order's model text.
 */
package com.prinero.app.dialog;

import android.text.TextUtils;
import android.view.View;

import com.prinero.app.util.ActivityNavigator;
import com.prinero.app.util.AppUtils;

final class BlessClickListener implements View.OnClickListener {
    final EncounterDialog encounterDialog;

	@Override
	public final void onClick(View view) {
        // Only level 1 navigates; an empty model text makes the click do nothing.
        if(encounterDialog.info.getLevel() == 1) {
            ActivityNavigator.openMyBless(encounterDialog.activity, encounterDialog.info);
        } else if(!TextUtils.isEmpty(encounterDialog.info.getModel())) {
            AppUtils.showToastText(encounterDialog.activity, encounterDialog.info.getModel());
        }
	}
	
	BlessClickListener(EncounterDialog encounterdialog) {
        encounterDialog = encounterdialog;
	}
}
