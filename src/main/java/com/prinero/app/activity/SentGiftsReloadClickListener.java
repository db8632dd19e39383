package com.prinero.app.activity;

import android.view.View;

/**
 * The reload button shows the loading state and fetches the sent gifts again from page one.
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
