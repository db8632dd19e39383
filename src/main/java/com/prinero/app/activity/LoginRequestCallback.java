/*
 * Drives the login progress dialog and routes the server's answer for the QQ and Weibo login
 * listeners. onStart shows a cancelable dialog whose dismiss and cancel listeners set the shared
 * cancelled flag; onResult and onError dismiss it and stop if that flag is already set. A usable
 * ChatSession sends the user down the new-user or returning-user path, stores the XMPP account and
 * starts the connection; other answers show the blacklist dialog or a toast.
 */
package com.prinero.app.activity;

import android.app.Dialog;

import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.message.ConnectReceiver;
import com.prinero.app.model.ChatSession;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.ProgressDialogHelper;

final class LoginRequestCallback extends TaskCallback {
	final LoginActivity activity;
	Dialog progressDialog = null;
	/**
	 * Set by either dialog listener or by onCancel; once true, results and errors are ignored.
	 */
	boolean cancelled = false;

	LoginRequestCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {
		try {
			this.progressDialog = ProgressDialogHelper.createCancelableDialog(this.activity,
					R.string.login);
			this.progressDialog
					.setOnDismissListener(new LoginDismissListener(this));
			this.progressDialog
					.setOnCancelListener(new LoginCancelDialogListener(this));
			this.progressDialog.show();
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onResult(Object data) {
		try {
			// LoginDismissListener runs later from the main looper, so the check below sees only
			// an earlier cancel.
			this.progressDialog.dismiss();
			if (this.cancelled) {
				return;
			}
			ChatSession session = (ChatSession) data;
			// A null session, count 4 or count -1 all lead to the blacklist dialog; count -99
			// carries a message in the url field, which is shown as a toast.
			if (session == null) {
				activity.showBlackListDialog();
			} else if ((session.getCount() == 4)
					|| (session.getCount() == -1)) {
				activity.showBlackListDialog();
			} else if (session.getCount() == -99) {
				AppUtils.showToastText(activity, session.getUrl());
			} else {
				// Quantity 1 takes the new-user path; any other value takes the normal login path.
				if (session.getQuantity() == 1) {
					LoginActivity.onNewUserLogin(activity, session);
				} else {
					LoginActivity.onLoginSuccess(activity, session);
				}
				// Runs after either login path, and the account is stored before connect is
				// called.
				GlobalApplication
						.getInstance(activity)
						.setXmppAccount(session.getJid(), session.getServer(),
								session.getPassword(), true);
				ConnectReceiver.connect(activity.getApplication(), true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onError(Throwable error) {
		try {
			this.progressDialog.dismiss();
			if (this.cancelled) {
				return;
			}
			String errorMessage = AppUtils.getErrorMessage(activity,
					error, R.string.login_failed);
			AppUtils.showToastText(activity, errorMessage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onCancel() {
		try {
			this.progressDialog.dismiss();
			cancelled = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
