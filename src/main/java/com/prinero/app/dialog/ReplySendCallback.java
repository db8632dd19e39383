/*
 * Runs one reply send. onStart shows a loading indicator, and closing that indicator re-enables
 * the send button. A result notifies the ReplyListener and closes the reply dialog. An error shows
 * a message but keeps the dialog open with the typed text still in place.
 */
package com.prinero.app.dialog;

import android.app.Dialog;

import com.prinero.app.R;
import com.prinero.app.model.Category;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.ProgressDialogHelper;

final class ReplySendCallback extends TaskCallback {

	final ReplyDialog dialog;

	final Category info;

	Dialog loadingDialog;
	ProgressDialogHelper loadingHelper;

	ReplySendCallback(ReplyDialog dialog, Category info) {
		this.loadingHelper = new ProgressDialogHelper(dialog.activity);

		this.dialog = dialog;

		this.info = info;
	}

	@Override
	public final void onStart() {
		loadingDialog = loadingHelper.showDialogById(R.string.loading);

		loadingDialog.setOnDismissListener(new ReplyLoadingDismissListener(this));
	}

	@Override
	public final void onResult(Object object) {
		// The listener runs before either dialog closes and receives the text stored in the
		// Category's url field.
		if (dialog.listener != null) {
			dialog.listener.onReply(info.getUrl());
		}

		loadingHelper.dismissDialog();

		dialog.dismiss();
	}

	@Override
	public final void onError(Throwable t) {
		loadingHelper.dismissDialog();

		String message = AppUtils.getErrorMessage(dialog.activity, t, R.string.send_ordeal_chat_failed);

		AppUtils.showToastText(dialog.activity, message);
	}

	@Override
	public final void onCancel() {
		loadingHelper.dismissDialog();
	}
}
