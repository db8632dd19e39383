/*
 * Runs the friend sync off the main thread, handing the activity's content resolver and current
 * friend to the provider. The background step always returns true.
 */
package com.prinero.app.activity;

import android.os.AsyncTask;

import com.prinero.app.message.FriendProvider;

final class ChatFriendSyncTask extends AsyncTask<Object, Object, Object> {

    final ChatActivity activity;

    ChatFriendSyncTask(ChatActivity chatactivity) {
        activity = chatactivity;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        FriendProvider.syncFriend(activity.getContentResolver(), activity.friend);
        return Boolean.valueOf(true);
    }

}
