/*
 * Bound, sticky service that runs at most one picture upload and one gift send per chat message
 * and gives them an XMPP sender. Running tasks sit in two static maps keyed by the message's local
 * id. Each map is also the lock under which entries are added or removed and status values are
 * written. postPicture and postGift either start a task, once isWaiting confirms the stored row
 * still waits, or attach a new progress view to the one already running. onCreate binds
 * XMPPService so that xmppClient is set for the tasks' final send.
 */
package com.prinero.app.service;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;
import android.view.View;

import com.prinero.app.BaseService;
import com.prinero.app.model.ChatMessage;
import com.prinero.app.yaxim.client.chat.MessageSender;
import com.prinero.app.yaxim.client.data.ChatProvider;
import com.prinero.app.yaxim.client.service.XMPPService;

import java.util.HashMap;
import java.util.Map;

public class PostService extends BaseService {

	private final IBinder binder = new PostServiceBinder(this);

	private ServiceConnection xmppConnection;
	/**
	 * Null until XmppServiceConnection.onServiceConnected runs; the tasks skip the send while it
	 * is null.
	 */
	MessageSender xmppClient;
	private Intent xmppIntent;

	static Map pictureTasks = new HashMap();
	static Map giftTasks = new HashMap();

	// Stores the message's content and the given state in the "read" column
	static void markMessage(PostService service, ChatMessage message, int read) {
		// The row is addressed by the message's local id under ChatProvider.CONTENT_URI.
		Uri uri = ContentUris.withAppendedId(ChatProvider.CONTENT_URI, message.getLocalId());
		Log.d("PostService", "markPictureAsSent: " + uri);
		ContentValues values = new ContentValues();
		values.put("message", message.getContent());
		values.put("subid", message.getExt1());
		values.put("suburl", message.getExt2());
		// The state goes in the "read" column: the tasks write 8 when starting, 0 on success and
		// 16 on failure.
		values.put("read", Integer.valueOf(read));
		service.getContentResolver().update(uri, values, null, null);
	}

	public final PictureUploadTask postPicture(ChatMessage message, View view) {

		String key = String.valueOf(message.getLocalId());
		Log.i("PostService", "called postPicture() + key=" + key);

		PictureUploadTask task;

		synchronized (pictureTasks) {

			// The check, isWaiting and put happen under one lock, so two calls for the same id
			// start only one task.
			if (!pictureTasks.containsKey(key)) {
				if (!isWaiting(message)) {
					// Returns null when the row is missing or no longer waiting, for example when
					// it is already marked 0 or 16.
					return null;
				}

				task = new PictureUploadTask(this, message, view);
				pictureTasks.put(key, task);
				// execute runs onPreExecute on this thread, and its synchronized block re-enters
				// the lock this thread already holds.
				task.execute();

				Log.i("PostService", "called postPicture() + new post and execute");
			} else {

				task = (PictureUploadTask) pictureTasks.get(key);
				task.setProgressView(view);

				Log.i("PostService", "called postPicture() + get post and setProgressView");
			}

		}

		return task;
	}

	public final GiftSendTask postGift(ChatMessage message,
			String receiverId, View progressLayout, Runnable giftRunnable) {

		String key = String.valueOf(message.getLocalId());
		Log.i("PostService", "called postGift() + key=" + key);

		GiftSendTask task;

		synchronized (giftTasks) {

			if (!giftTasks.containsKey(key)) {
				if (!isWaiting(message)) {
					return null;
				}

				task = new GiftSendTask(this, message, receiverId,
						progressLayout, giftRunnable);

				giftTasks.put(key, task);
				task.execute();

				Log.i("PostService", "called postGift() + new post and execute");
			} else {

				task = (GiftSendTask) giftTasks.get(key);
				task.setProgressView(progressLayout, giftRunnable);

				Log.i("PostService",
						"called postGift() + get post and setProgressView");
			}

		}

		return task;
	}

	/**
	 * Whether the stored row still waits for its post (-1 new, 8 started): a row drawn from a cursor
	 * older than its finished post must not post it again.
	 */
	private boolean isWaiting(ChatMessage message) {
		Cursor cursor = getContentResolver().query(
				ContentUris.withAppendedId(ChatProvider.CONTENT_URI, message.getLocalId()),
				new String[] { "read" }, null, null, null);
		// A deleted row gives an empty cursor, which counts as not waiting.
		boolean waiting = cursor.moveToFirst() && (cursor.getInt(0) == -1 || cursor.getInt(0) == 8);
		cursor.close();
		return waiting;
	}

	public IBinder onBind(Intent intent) {
		super.onBind(intent);

		return binder;
	}

	public void onCreate() {
		super.onCreate();

		xmppIntent = new Intent(this, XMPPService.class);
		xmppIntent.putExtra("where", "LocalService");

		xmppConnection = new XmppServiceConnection(this);
		bindService(xmppIntent, xmppConnection, BIND_AUTO_CREATE);
	}

	public void onDestroy() {
		super.onDestroy();

		unbindService(xmppConnection);
	}

	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}

	public void onStart(Intent intent, int startid) {
		super.onStart(intent, startid);
	}

	/**
	 * The method is called every time startService() is invoked. It will call
	 * the method every time if startService() is invoked more than one time.
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		Log.i("PostService", "Received start id " + startId + ": " + intent);

		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	public boolean onUnbind(Intent intent) {

		return super.onUnbind(intent);
	}

}
