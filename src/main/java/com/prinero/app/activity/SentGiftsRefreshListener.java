/*
 * Load-more listener for the sent-gifts list that asks the activity's adapter to load more items.
 */
package com.prinero.app.activity;

import com.prinero.app.list.LoadMoreListener;

final class SentGiftsRefreshListener implements LoadMoreListener {

	final SentGiftsActivity sentGiftsActivity;
	
	SentGiftsRefreshListener(SentGiftsActivity sentGiftsActivity) {
		this.sentGiftsActivity = sentGiftsActivity;
	}
	
	@Override
	public final void onLoadMore() {		
		sentGiftsActivity.adapter.loadMore();
	}

}
