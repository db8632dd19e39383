/*
 * Reports the outcome of sending one gift from SendGiftDialog, with a loading indicator shown
 * while the request runs. Only a non-null result whose code is 1 counts as success. Success shows
 * a toast, notifies the dialog's GiftSelectListener and closes the gift dialog. A failed result or
 * an error shows a message and leaves the dialog open for another try.
 */
package com.prinero.app.dialog;

import android.text.TextUtils;

import com.prinero.app.R;
import com.prinero.app.model.GiftInfo;
import com.prinero.app.model.GiftSendResult;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.ProgressDialogHelper;

final class GiftSendCallback extends TaskCallback {

	final GiftInfo gift;

	final SendGiftDialog dialog;

	/**
	 * Created in the constructor so that onStart can show it and every outcome can dismiss it.
	 */
	ProgressDialogHelper loadingHelper;

	GiftSendCallback(SendGiftDialog dialog, GiftInfo gift) {
		this.loadingHelper = new ProgressDialogHelper(dialog.activity);

		this.dialog = dialog;

		this.gift = gift;
	}

	@Override
	public final void onStart() {
		loadingHelper.showDialogById(R.string.loading);
	}

	@Override
	public final void onResult(Object object) {
		loadingHelper.dismissDialog();

		GiftSendResult result = (GiftSendResult) object;

		// On success the server message is shown if present, otherwise a default text. The dialog
		// closes after the listener runs. A null result counts as a failure.
		if (result != null && result.getCode() == 1) {
			if (result != null && !TextUtils.isEmpty(result.getMessage())) {
				AppUtils.showToastText(dialog.activity, result.getMessage());
			} else {
				AppUtils.showToastResId(dialog.activity, R.string.send_gift_succeed);
			}

			if (dialog.listener != null) {
				// The listener gets the gift as listed, not the copy that was sent with the user
				// id and scene filled in.
				dialog.listener.onGiftSelected(gift);
			}

			if (result != null && result.getCode() == 1) {
				dialog.dismiss();
			}
		} else {
			// For a null result the format argument is an empty string, so only the template text
			// shows.
			AppUtils.showToastText(dialog.activity, dialog.activity.getString(R.string.chat_send_gift_failed, result != null ? result.getMessage() : ""));
		}

	}

	@Override
	public final void onError(Throwable t) {
		loadingHelper.dismissDialog();

		String message = AppUtils.getErrorMessage(dialog.activity, t, R.string.send_gift_failed);

		AppUtils.showToastText(dialog.activity, message);
	}

	@Override
	public final void onCancel() {}
}
