/*
 * Reject button handler for EncounterDialog: sends action "2" through requestFriend when likes is
 * 1, which FriendRequestCallback reports as status 3 or 4. Otherwise it toasts the order's style
 * text if it is non-empty.
 */
package com.prinero.app.dialog;

import android.text.TextUtils;
import android.view.View;

import com.prinero.app.util.AppUtils;

final class RejectClickListener implements android.view.View.OnClickListener {
    final EncounterDialog encounterDialog;

	@Override
	public final void onClick(View view) {
        if (encounterDialog.info.getLikes() == 1) {
            encounterDialog.requestFriend(encounterDialog.info, "2");
        } else if (!TextUtils.isEmpty(encounterDialog.info.getStyle())) {
            AppUtils.showToastText(encounterDialog.activity, encounterDialog.info.getStyle());
        }
	}
	
	RejectClickListener(EncounterDialog encounterdialog) {
        encounterDialog = encounterdialog;
	}
}
