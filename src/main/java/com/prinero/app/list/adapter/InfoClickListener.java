/*
 * Shows a dialog for entries with stock 2 or 3, passing the entry's material and origin texts and
 * the Understand label. For rejected entries these are the texts set by
 * FriendListAdapter.updateFriendStatus.
 */
package com.prinero.app.list.adapter;

import android.view.View;

import com.prinero.app.R;
import com.prinero.app.model.Order;
import com.prinero.app.util.DialogUtils;

final class InfoClickListener implements View.OnClickListener {

	final FriendListAdapter adapter;
	final Order friend;

	InfoClickListener(FriendListAdapter adapter, Order friend) {
		this.adapter = adapter;
		this.friend = friend;
	}
	
	@Override
	public final void onClick(View v) {
		DialogUtils.createDialog(adapter.activity, null, null, friend.getMaterial(), friend.getOrigin(), adapter.activity.getString(R.string.Understand), null);
	}
	

}
