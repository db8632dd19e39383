/*
 * Logs an analytics event, then asks the chat activity to send the message; all sending logic
 * stays in the activity.
 */
package com.prinero.app.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;

/**
 * 发送
 */
final class ChatSendListener implements android.view.View.OnClickListener {

    final ChatActivity activity;

    ChatSendListener(ChatActivity chatactivity) {
        activity = chatactivity;
    }

    @Override
    public final void onClick(View view) {
        FlurryAgent.logEvent("chat_send");
        activity.sendMessage();
    }

}
