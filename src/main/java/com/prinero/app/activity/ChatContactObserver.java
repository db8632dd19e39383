/*
 * On every change of the watched content, logs the self-change flag and asks the chat activity to
 * refresh its contacts.
 */
package com.prinero.app.activity;

import android.database.ContentObserver;
import android.os.Handler;
import android.util.Log;

final class ChatContactObserver extends ContentObserver {
    final ChatActivity activity;

    public ChatContactObserver(ChatActivity activity) {
        // The Handler binds to the looper of the thread that builds this observer, so onChange is
        // delivered on that thread.
        super(new Handler());

        this.activity = activity;
    }

    @Override
    public final void onChange(boolean selfChange) {
        Log.d("yaxim.ChatWindow", "ContactObserver.onChange: " + selfChange);

        this.activity.refreshContacts();
    }

}
