/*
 * Opens a ReplyDialog for one chat message and wires its submit to ReplySubmitCallback, which
 * appends the reply to the same message and refreshes OrdealChatAdapter.
 */
package com.prinero.app.list.adapter;

import android.view.View;

import com.prinero.app.dialog.ReplyDialog;
import com.prinero.app.model.Category;

final class ReplyClickListener implements View.OnClickListener {
	
	final OrdealChatAdapter adapter;

	final Category message;

	ReplyClickListener(OrdealChatAdapter adapter, Category message) {
		this.adapter = adapter;
		this.message = message;
	}
	
	@Override
	public final void onClick(View v) {
		ReplyDialog dialog = new ReplyDialog(adapter.activity, this.message);
		dialog.setListener(new ReplySubmitCallback(this.adapter, message));
		dialog.show();  
		
	}

}
