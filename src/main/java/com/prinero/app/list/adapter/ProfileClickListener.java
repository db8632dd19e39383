/*
 * Opens the detail view for an accepted entry (score 1) through GiftListBuilder.loadDetail, keyed
 * by the entry's order id; the other two arguments are fixed values.
 */
package com.prinero.app.list.adapter;

import android.view.View;

import com.prinero.app.model.Order;
import com.prinero.app.util.GiftListBuilder;

final class ProfileClickListener implements View.OnClickListener {

	final FriendListAdapter adapter;
	final Order friend;

	ProfileClickListener(FriendListAdapter adapter, Order friend) {
		this.adapter = adapter;
		this.friend = friend;
	}
	
	@Override
	public final void onClick(View v) {
		new GiftListBuilder().loadDetail(adapter.activity, friend.getOrderId(), true, 0);
	}

}
