/*
 * Dialog button handler for an app update. It shows a download-started toast and starts
 * DownloadService, passing the chosen version under the EXTRA_DOWNLOAD_VERSION extra that
 * AppUpdateReceiver also reads.
 */
package com.prinero.app.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.prinero.app.R;
import com.prinero.app.model.ResponseStatus;
import com.prinero.app.service.DownloadService;
import com.prinero.app.util.AppUtils;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {

	final SlidingNewActivity slidingNewActivity;
    final ResponseStatus versionInfo;
    
    DownloadConfirmListener(SlidingNewActivity slidingNewActivity, ResponseStatus versionInfo) {
    	this.slidingNewActivity = slidingNewActivity;
    	this.versionInfo = versionInfo;
    }
    
	@Override
	public final void onClick(DialogInterface dialog, int which) {		
		// Any exception from the toast or from starting the service is only printed, so the click
		// returns normally.
		try {
			AppUtils.showToastResId(slidingNewActivity, R.string.start_download);
			Intent intent = new Intent(slidingNewActivity, DownloadService.class);
			intent.putExtra("EXTRA_DOWNLOAD_VERSION", versionInfo);
			slidingNewActivity.startService(intent);						
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
