/*
 * When run, selects the adapter's last row in the activity's message list; for example, with 20
 * items it selects index 19.
 */
package com.prinero.app.activity;

import android.widget.ListAdapter;

final class ChatScrollToBottom implements Runnable {
    final ChatActivity activity;
    final ListAdapter adapter;

    ChatScrollToBottom(ChatActivity activity, ListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        this.activity.messageList.setSelection(this.adapter.getCount() - 1);
    }

}
