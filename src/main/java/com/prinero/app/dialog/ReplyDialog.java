/*
 * Collects a text reply in a centered dialog and sends it with FortuneTestAnswerTask.
 * ReplySendListener checks the input, sendReply starts the task, and ReplySendCallback reports the
 * outcome and notifies the ReplyListener. The Category passed in supplies the chat id from its
 * name and the chat name from its code.
 */
package com.prinero.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.prinero.app.AppConfig;
import com.prinero.app.R;
import com.prinero.app.model.Category;
import com.prinero.app.task.FortuneTestAnswerTask;

public final class ReplyDialog extends Dialog {

	Activity activity;

	Category replyInfo;

	String chatId;
	String chatName;

	View sendButton;
	EditText contentInput;

	ReplyListener listener;

	public ReplyDialog(Context context, Category replyInfo) {
		super(context, R.style.NewDialog);

		activity = (Activity) context;

		this.replyInfo = replyInfo;

		// For a null Category, chatId and chatName stay null and the cancel flags are not set.
		if (this.replyInfo == null) {
			dismiss();
		} else {
			this.chatId = this.replyInfo.getName();

			this.chatName = this.replyInfo.getCode();

			setCancelable(true);
			setCanceledOnTouchOutside(true);
		}
	}

	public final void setListener(ReplyListener listener) {
		this.listener = listener;
	}

	public final void sendReply(String content) {
		// The reply text is carried in the Category's url field, which the task receives and the
		// callback later hands to the listener.
		Category info = new Category();
		info.setUrl(content);

		// The task receives the chat id, the chat name and the text, in that order.
		new FortuneTestAnswerTask(activity, new ReplySendCallback(this, info)).execute(chatId, chatName, info.getUrl());
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_reply);

		contentInput = (EditText) findViewById(R.id.content);

		sendButton = findViewById(R.id.butn_send);

		// Tapping the root layout closes the dialog without sending.
		findViewById(R.id.base).setOnClickListener(new ReplyDismissListener(this));
		sendButton.setOnClickListener(new ReplySendListener(this));

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = AppConfig.screenWidth / 10 * 7;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dialogWindow.setAttributes(lp);
	}
}
