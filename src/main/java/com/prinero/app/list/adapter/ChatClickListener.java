/*
 * The fallback row tap in FriendListAdapter, for entries matching neither the profile, request nor
 * info case, opens the chat screen for the entry in the Receiver role.
 */
package com.prinero.app.list.adapter;

import android.view.View;

import com.prinero.app.ChatRole;
import com.prinero.app.model.Order;
import com.prinero.app.util.ActivityNavigator;

final class ChatClickListener implements View.OnClickListener {
	
	
	final FriendListAdapter adapter;
	final Order friend;
	
	ChatClickListener(FriendListAdapter adapter, Order friend) {
		this.adapter = adapter;
		this.friend = friend;
	}
	
	@Override
	public final void onClick(View v) {
		ActivityNavigator.openOrdealChat(adapter.activity, friend, ChatRole.Receiver);		
	}
	

}
