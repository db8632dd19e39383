/*
 * Connects the chat activity to the bound chat service. On connect it wraps the binder in a
 * MessageSender, stores it on the activity and opens the chat for the activity's jid. On
 * disconnect it only logs.
 */
package com.prinero.app.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.prinero.app.yaxim.client.chat.MessageSender;
import com.prinero.app.yaxim.client.service.ChatServiceStub;

final class ChatServiceConnection implements ServiceConnection {
    final ChatActivity activity;

    ChatServiceConnection(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName comp, IBinder binder) {
        Log.i("yaxim.ChatWindow", "called onServiceConnected()");
        activity.messageSender = new MessageSender(ChatServiceStub.asInterface(binder));
        try {
            // A RemoteException here is only printed, so the sender stays set on the activity even
            // if opening the chat failed.
            activity.messageSender.service.openChat(activity.jid);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName comp) {
        Log.i("yaxim.ChatWindow", "called onServiceDisconnected()");
    }

}
