/*
 * Send-gift button handler for EncounterDialog. When weight is 1 it opens a SendGiftDialog for the
 * order with 3 and attaches a GiftSendListener so the chosen gift is saved and broadcast.
 * Otherwise it toasts the barcode text if it is non-empty.
 */
package com.prinero.app.dialog;

import android.text.TextUtils;
import android.view.View;

import com.prinero.app.util.AppUtils;

final class SendGiftClickListener implements View.OnClickListener {
    final EncounterDialog encounterDialog;

	@Override
	public final void onClick(View view) {
		if (encounterDialog.info.getWeight() == 1) {
			SendGiftDialog sendGiftDialog = new SendGiftDialog(encounterDialog.activity, encounterDialog.info, 3);
			sendGiftDialog.listener = new GiftSendListener(encounterDialog);
			sendGiftDialog.show();
		} else if(!TextUtils.isEmpty(encounterDialog.info.getBarcode())) {
            AppUtils.showToastText(encounterDialog.activity, encounterDialog.info.getBarcode());
        }
	}
	
	SendGiftClickListener(EncounterDialog encounterdialog) {
        encounterDialog = encounterdialog;
	}
}
