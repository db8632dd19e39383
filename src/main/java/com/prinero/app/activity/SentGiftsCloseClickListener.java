/*
 * Close button handler that finishes SentGiftsActivity when clicked.
 */
package com.prinero.app.activity;

import android.view.View;

final class SentGiftsCloseClickListener implements View.OnClickListener {

	final SentGiftsActivity sentGiftsActivity;
	
	SentGiftsCloseClickListener(SentGiftsActivity sentGiftsActivity) {
		this.sentGiftsActivity = sentGiftsActivity;
	}
	
	@Override
	public final void onClick(View v) {
		sentGiftsActivity.finish();			
	}

}
