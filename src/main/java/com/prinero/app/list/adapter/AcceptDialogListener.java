/*
 * Confirm-button handler of the friend request dialog: it sends status "1" for the entry through
 * FriendListAdapter.sendFriendAction, whatever button index arrives.
 */
package com.prinero.app.list.adapter;

import android.content.DialogInterface;

import com.prinero.app.model.Order;

final class AcceptDialogListener implements DialogInterface.OnClickListener {

	final FriendListAdapter adapter;

	final Order friend;

	AcceptDialogListener(FriendListAdapter adapter, Order friend) {
		this.adapter = adapter;
		this.friend = friend;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		adapter.sendFriendAction(friend, "1");
	}
}
