/*
 * Receives the text typed in ReplyDialog and appends non-empty text to the message's reply list,
 * then redraws the chat list. A null or empty text changes nothing.
 */
package com.prinero.app.list.adapter;

import android.text.TextUtils;

import com.prinero.app.dialog.ReplyListener;
import com.prinero.app.model.Category;

import java.util.ArrayList;

final class ReplySubmitCallback implements ReplyListener {
	
	final OrdealChatAdapter adapter;

	final Category message;

	ReplySubmitCallback(OrdealChatAdapter adapter, Category message) {
		this.adapter = adapter;
		this.message = message;
	}
	
	@Override
	public final void onReply(String content) {
		if (!TextUtils.isEmpty(content)) {
			ArrayList<String> reply = message.getEntries();
			if (reply == null) {
				reply = new ArrayList<String>();
			}
			reply.add(content);
			// Sets the list back so that a newly created list is attached to the message.
			message.setEntries(reply);
			
			// getView then rebuilds the reply views from the updated entries.
			adapter.notifyDataSetChanged();
		}
	}
	

}
