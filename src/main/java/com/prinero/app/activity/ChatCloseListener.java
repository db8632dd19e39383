/*
 * Closes the chat screen on click after recording an analytics event.
 */
package com.prinero.app.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;

/**
 * 关闭会话
 */
final class ChatCloseListener implements android.view.View.OnClickListener {

    final ChatActivity activity;

    ChatCloseListener(ChatActivity chatactivity) {
        activity = chatactivity;
    }

    @Override
    public final void onClick(View view) {
        FlurryAgent.logEvent("chat_close");
        // The event is logged before finishing, while the activity is still live.
        activity.finish();
    }

}
