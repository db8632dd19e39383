/*
 * Connection with which PostService binds XMPPService. On connect it wraps the binder via
 * ChatServiceStub.asInterface in a MessageSender and stores it in postService.xmppClient, which
 * the picture and gift tasks use for their final send.
 */
package com.prinero.app.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.prinero.app.yaxim.client.chat.MessageSender;
import com.prinero.app.yaxim.client.service.ChatServiceStub;

final class XmppServiceConnection implements ServiceConnection {

	final PostService postService;

	XmppServiceConnection(PostService postService) {
		this.postService = postService;
	}

	public final void onServiceConnected(ComponentName paramComponentName,
			IBinder paramIBinder) {

		Log.i("PostService",
				"called mXmppServiceConnection onServiceConnected()");

		postService.xmppClient = new MessageSender(
				ChatServiceStub.asInterface(paramIBinder));
	}

	/**
	 * Only logs the event; xmppClient is left as it was.
	 */
	public final void onServiceDisconnected(ComponentName paramComponentName) {

		Log.i("PostService",
				"called mXmppServiceConnection onServiceDisconnected()");
	}
}
