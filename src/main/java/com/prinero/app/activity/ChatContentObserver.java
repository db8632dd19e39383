/*
 * Watches a content source for chat changes, logs each notification with its selfChange flag and
 * passes it on to HomeActivity.onChatChanged.
 */
package com.prinero.app.activity;

import android.database.ContentObserver;
import android.util.Log;

final class ChatContentObserver extends ContentObserver {
    final HomeActivity activity;
    
    public ChatContentObserver(HomeActivity activity) {
        // Passing the activity's handler makes onChange run on that handler's thread.
        super(activity.handler);
        this.activity = activity;
    }
    
    @Override
    public final void onChange(boolean selfChange) {
        Log.d("yijian.activity.HomeActivity",
            "ChatObserver.onChange: " + selfChange);

        HomeActivity.onChatChanged(this.activity);
    }
}
