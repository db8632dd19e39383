/*
 * Opens the dialog for a pending friend request (stock 1): a vertical MessageDialog titled with
 * the entry's material and showing its origin text.
 */
package com.prinero.app.list.adapter;

import android.view.View;

import com.prinero.app.R;
import com.prinero.app.dialog.MessageDialog;
import com.prinero.app.dialog.Orientation;
import com.prinero.app.model.Order;

final class FriendRequestClickListener implements View.OnClickListener {

	final FriendListAdapter adapter;
	final Order friend;

	FriendRequestClickListener(FriendListAdapter adapter,
			Order friend) {
		this.adapter = adapter;
		this.friend = friend;
	}
	
	@Override
	public final void onClick(View v) {
		MessageDialog dialog = new MessageDialog(adapter.activity, Orientation.vertical);
		dialog.setTitle(friend.getMaterial());
		dialog.setContent(friend.getOrigin());
		dialog.setConfirmText(adapter.activity.getString(R.string.butn_add_friend));
		dialog.setNeutralText(adapter.activity.getString(R.string.butn_reject));
		dialog.setCancelText(adapter.activity.getString(R.string.cancel));
		// Confirm accepts (status "1") and the neutral button rejects (status "2"). The cancel
		// button gets only a label and no listener here.
		dialog.setConfirmListener(new AcceptDialogListener(adapter, friend));
		dialog.setNeutralListener(new RejectDialogListener(adapter, friend));
		dialog.show();	
	}

}
