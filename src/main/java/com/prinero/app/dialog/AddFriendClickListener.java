/*
 * Add-friend button handler for EncounterDialog: sends request action "1" through requestFriend
 * when the order allows it, otherwise toasts the order's summary.
 */
package com.prinero.app.dialog;

import android.text.TextUtils;
import android.view.View;

import com.prinero.app.util.AppUtils;

final class AddFriendClickListener implements android.view.View.OnClickListener {
    final EncounterDialog encounterDialog;

	@Override
	public final void onClick(View view) {
        // Only rank 1 sends a request; otherwise an empty summary makes the click do nothing.
        if (encounterDialog.info.getRank() == 1) {
            encounterDialog.requestFriend(encounterDialog.info, "1");
        } else if (!TextUtils.isEmpty(encounterDialog.info.getSummary())) {
            AppUtils.showToastText(encounterDialog.activity, encounterDialog.info.getSummary());
        }
	}

	AddFriendClickListener(EncounterDialog encounterdialog) {
        encounterDialog = encounterdialog;
	}
}
