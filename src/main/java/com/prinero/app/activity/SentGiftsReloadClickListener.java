package com.prinero.app.activity;

import android.view.View;

/**
 * The reload button delegates to a synthetic accessor on the activity.
 */
final class SentGiftsReloadClickListener implements View.OnClickListener {

	final SentGiftsActivity sentGiftsActivity;
	
	SentGiftsReloadClickListener(SentGiftsActivity sentGiftsActivity) {
		this.sentGiftsActivity = sentGiftsActivity;
	}
	
	@Override
	public final void onClick(View v) {
		SentGiftsActivity.reload(sentGiftsActivity);			
	}

}
