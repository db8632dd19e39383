package com.prinero.app.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.prinero.app.service.PostServiceBinder;
import com.prinero.app.util.AppUtils;

/**
 * 绑定PostService
 */
final class PostServiceConnection implements ServiceConnection {

    final ChatActivity activity;

    PostServiceConnection(ChatActivity chatactivity) {
        activity = chatactivity;
    }

    /**
     * The binder is cast straight to PostServiceBinder, so this connection only works with that
     * service's binder.
     */
    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        activity.boundPostService = ((PostServiceBinder) ibinder).getService();
        AppUtils.logDebug("PostService", "onServiceConnected mBoundPostService=" + activity.boundPostService + " "
                + System.currentTimeMillis());
        // The service field is set before this call so the activity can use it at once.
        activity.onPostServiceBound();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname) {
        // Cleared so later code sees no service until it is bound again.
        activity.boundPostService = null;
        AppUtils.logDebug("PostService", "onServiceDisconnected mBoundPostService=" + activity.boundPostService);
    }

}
