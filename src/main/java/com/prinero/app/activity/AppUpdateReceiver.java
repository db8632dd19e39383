/*
 * Receives the app-update broadcast, shows the update dialog for the version carried in the
 * intent, then unregisters itself so the dialog is shown at most once per registration.
 */
package com.prinero.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prinero.app.model.ResponseStatus;

final class AppUpdateReceiver extends BroadcastReceiver {

	final SlidingNewActivity slidingNewActivity;
	
	AppUpdateReceiver(SlidingNewActivity slidingNewActivity) {
		this.slidingNewActivity = slidingNewActivity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
    	if (action.equals("ACTION_UPDATE_APP")) {
    		// The version travels as a Serializable extra under the same key that
    		// DownloadConfirmListener and ForceDownloadDialogListener use when they start
    		// DownloadService.
    		ResponseStatus versionInfo = (ResponseStatus)intent.getSerializableExtra("EXTRA_DOWNLOAD_VERSION");
    		if (versionInfo != null) {
    			SlidingNewActivity.showUpdateDialog(slidingNewActivity, versionInfo);
    			// Guards against unregistering twice; the reference is then cleared.
    			if (slidingNewActivity.updateReceiver != null) {
					slidingNewActivity.unregisterReceiver(slidingNewActivity.updateReceiver);
					SlidingNewActivity.clearUpdateReceiver(slidingNewActivity);
				}
    		}
    	}
	}

}
