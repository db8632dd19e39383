/*
 * Runs after a gift is chosen in the SendGiftDialog opened from EncounterDialog. It saves the gift
 * on the dialog's order, redraws the profile layout from that order, then broadcasts the updated
 * order.
 */
package com.prinero.app.dialog;

import android.content.Intent;

import com.prinero.app.model.GiftInfo;
import com.prinero.app.util.GiftListBuilder;

final class GiftSendListener implements GiftSelectListener {
    final EncounterDialog encounterDialog;

	@Override
	public final void onGiftSelected(GiftInfo info) {
		GiftListBuilder.saveGift(encounterDialog.info, info);
		GiftListBuilder.refreshGifts(encounterDialog.activity, encounterDialog.profileLayout, encounterDialog.info);
		
		// Broadcast after the local refresh so receivers get the order with the gift already
		// saved.
		Intent intent = new Intent("ACTION_SEND_GIFT_SUCCEED");
        intent.putExtra("EXTRA_ENCOUNTERS", encounterDialog.info);
        encounterDialog.activity.sendBroadcast(intent);
	}
	
	GiftSendListener(EncounterDialog encounterdialog) {
        encounterDialog = encounterdialog;
	}
}
