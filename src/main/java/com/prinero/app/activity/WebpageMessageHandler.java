/*
 * Drives WebpageActivity's loading dialog from messages: what 0 shows the loading progress dialog,
 * what 1 dismisses it, and other codes are ignored.
 */
package com.prinero.app.activity;

import android.os.Handler;
import android.os.Message;

import com.prinero.app.R;

final class WebpageMessageHandler extends Handler {
	
	final WebpageActivity webpageActivity;
	
	WebpageMessageHandler(WebpageActivity webpageActivity) {
		this.webpageActivity = webpageActivity;
	}
	
	@Override  
	public final void handleMessage(Message msg) { 		
		// Messages handled on an interrupted thread skip the switch but still reach
		// super.handleMessage.
		if(!Thread.currentThread().isInterrupted()) {  
	        switch (msg.what) {
	        case 0:
	        	// show the progress only when it is not already visible
	        	if (webpageActivity.progressHelper.dialog == null || !webpageActivity.progressHelper.dialog.isShowing())
	        		webpageActivity.progressHelper.showDialogById(R.string.loading);
	            break;
	        case 1:
	            if (webpageActivity.progressHelper != null)
	            	webpageActivity.progressHelper.dismissDialog();
	        	break;
	        default:
	        	break;
	        }
		}
        
        super.handleMessage(msg);
	}

}
