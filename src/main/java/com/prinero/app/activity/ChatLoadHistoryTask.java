/*
 * When run, asks the activity to load chat history for the time value captured at construction.
 */
package com.prinero.app.activity;

final class ChatLoadHistoryTask implements Runnable {

    final ChatActivity activity;
    final long time;

    ChatLoadHistoryTask(ChatActivity chatactivity, long l) {
        activity = chatactivity;
        time = l;
    }

    @Override
    public final void run() {
        activity.loadHistory(time);
    }

}
