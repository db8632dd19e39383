/*
 * Positive button of the verify failed dialog: opens the verifyHelp page from AppHelper in a web
 * page screen, reaching MeActivity through the runnable and its MeSaveCallback.
 */
package com.prinero.app.activity;

import android.content.DialogInterface;

import com.prinero.app.util.ActivityNavigator;
import com.prinero.app.util.AppHelper;

final class VerifyFailedClickListener implements DialogInterface.OnClickListener {
	final VerifyFailedRunnable runnable;

	VerifyFailedClickListener(VerifyFailedRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ActivityNavigator.openWebpage(this.runnable.callback.activity, AppHelper.getInstance(this.runnable.callback.activity).verifyHelp);
	}
}
