/*
 * Base for the app's list adapters. It holds items in an ArrayListAdapter that starts with an
 * empty ArrayList, and gives no-op refresh and loadMore methods that subclasses replace. It works
 * with NotifyHandler to collapse data-change notifications.
 */
package com.prinero.app.list.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.ArrayList;

public abstract class BaseListAdapter extends ArrayListAdapter implements AbsListView.RecyclerListener {

	volatile boolean immediateNotify = false;

	private int notifyDelayMs = 500;

	// Handles notification of data changed.
	Handler notifyHandler = new NotifyHandler(this);

	public BaseListAdapter(Context context) {
		super(context, new ArrayList());
	}

	// Notifies right away, or drops pending notifications and notifies once.
	void onDataChanged() {
		if (immediateNotify) {
			notifyDataSetChanged();
		} else {
			// NotifyHandler answers message code 1000. Removing any pending ones before notifying
			// once keeps a queued message from firing a second refresh.
			notifyHandler.removeMessages(1000);
			super.notifyDataSetChanged();
		}
	}

	public void refresh() {
		
	}

	public void loadMore() {
		
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Drop-down rows reuse the normal row layout.
		return getView(position, convertView, parent);
	}

	@Override
	public abstract View getView(int position, View convertView, ViewGroup parent);

}
