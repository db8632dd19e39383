/*
 * Watches a content source for message changes, logs each notification with its selfChange flag
 * and refreshes the activity's unread count.
 */
package com.prinero.app.activity;

import android.database.ContentObserver;
import android.util.Log;

final class MessageContentObserver extends ContentObserver {
    final HomeActivity activity;
    
    public MessageContentObserver(HomeActivity activity) {
        // Passing the activity's handler makes onChange run on that handler's thread.
        super(activity.handler);
        this.activity = activity;
    }

    @Override
    public final void onChange(boolean selfChange) {
        Log.d("yijian.activity.HomeActivity",
            "MessageObserver.onChange: " + selfChange);

        activity.updateUnreadCount();
    }
}
