/*
 * Task callback for an EncounterDialog friend request. It shows a progress dialog at start, then
 * maps action and outcome to a status for updateFriendStatus: action "1" gives 1 on success and 2
 * on failure, and any other action gives 3 and 4.
 */
package com.prinero.app.dialog;

import com.prinero.app.R;
import com.prinero.app.model.Order;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.ProgressDialogHelper;

final class FriendRequestCallback extends TaskCallback {
    final EncounterDialog encounterDialog;
	final String action;
    final Order info;

	ProgressDialogHelper loading;
	
	@Override
	public void onStart() {
		loading.showDialogById(R.string.loading);
	}

	@Override
	public void onResult(Object obj) {
        // On success the progress dialog closes first, then the EncounterDialog itself.
        if (action.equals("1")) {
            encounterDialog.updateFriendStatus(info, 1);
        } else {
            encounterDialog.updateFriendStatus(info, 3);
        }

		loading.dismissDialog();
		encounterDialog.dismiss();
	}
	
	@Override
	public void onError(Throwable error) {
		// On failure the EncounterDialog stays open, and a toast shows the error text built with
		// add_failed or reject_failed, chosen by action.
		loading.dismissDialog();
        String toast;

        if (action.equals("1")) {
            encounterDialog.updateFriendStatus(info, 2);
            toast = AppUtils.getErrorMessage(encounterDialog.activity, error, R.string.add_failed);
        } else {
            encounterDialog.updateFriendStatus(info, 4);
            toast = AppUtils.getErrorMessage(encounterDialog.activity, error, R.string.reject_failed);
        }
		AppUtils.showToastText(encounterDialog.activity, toast);
	}
	
	FriendRequestCallback(EncounterDialog encounterdialog, String action, Order order) {
        encounterDialog = encounterdialog;
        this.action = action;
        info = order;
        loading = new ProgressDialogHelper(encounterDialog.activity);
	}
}
