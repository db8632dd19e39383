/*
 * Dialog button handler for a forced update. It shows the force-download tip, broadcasts
 * ACTION_FINISH_APP and starts DownloadService with the version under EXTRA_DOWNLOAD_VERSION.
 */
package com.prinero.app.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.prinero.app.R;
import com.prinero.app.model.ResponseStatus;
import com.prinero.app.service.DownloadService;
import com.prinero.app.util.AppUtils;

final class ForceDownloadDialogListener implements DialogInterface.OnClickListener {

	final SlidingNewActivity slidingNewActivity;
	final ResponseStatus versionInfo;
	
	ForceDownloadDialogListener(SlidingNewActivity slidingNewActivity, ResponseStatus versionInfo) {
		this.slidingNewActivity = slidingNewActivity;
		this.versionInfo = versionInfo;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {		
		try {			
			AppUtils.showToastResId(slidingNewActivity, R.string.msg_force_download_tip);
			// The finish broadcast goes out first, as in ForceCancelDialogListener, and the
			// download starts under the same extra key as in DownloadConfirmListener.
			Intent anoter = new Intent("ACTION_FINISH_APP");
	    	slidingNewActivity.sendBroadcast(anoter);
			Intent intent = new Intent(slidingNewActivity, DownloadService.class);
			intent.putExtra("EXTRA_DOWNLOAD_VERSION", versionInfo);
			slidingNewActivity.startService(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
