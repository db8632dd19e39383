/*
 * Sends the tapped suggested question's text as a chat message through the owning chat activity.
 */
package com.prinero.app.list.adapter;

import android.view.View;

final class QuestionClickListener implements View.OnClickListener {

	final ChatQuestionAdapter adapter;

	final String question;

	QuestionClickListener(ChatQuestionAdapter adapter, String question) {
		this.adapter = adapter;
		this.question = question;
	}
	
	@Override
	public final void onClick(View v) {
		adapter.activity.sendMessage(question);
	}
	

}
