/*
 * Footer tap handler for MoreListView.
 */
package com.prinero.app.list;

import android.util.Log;
import android.view.View;

final class MoreListViewClickListener implements View.OnClickListener {

	private final MoreListView listView;
	
	MoreListViewClickListener(MoreListView listView) {
		this.listView = listView;
	}
	
	@Override
	public final void onClick(View view) {
		Log.d("MoreListView", "onClick");
		// Taps during a running load are ignored; any other state starts a load.
		if (this.listView.loadState != this.listView.STATE_LOADING) {
			listView.onLoadMore(); 
		}
	}

}
