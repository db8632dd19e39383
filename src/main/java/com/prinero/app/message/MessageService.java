/*
 * Background service that syncs messages: onStartCommand starts a MessageSyncThread, and
 * dealMessage fetches messages newer than a stored time, upserts them through MessageProvider and
 * posts a status-bar notification for each newly inserted row. Static maps keep unread counts and
 * notification ids per message getTotal() value across service instances, so the cancel methods
 * can clear them. dealMessage reads prev_message, new_message and utime from the login preferences
 * and writes back prev_message, utime and new_string. Its finally block always clears syncThread
 * and stops the service.
 */
package com.prinero.app.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.IBinder;
import android.os.PowerManager;

import com.prinero.app.AppConfig;
import com.prinero.app.BaseService;
import com.prinero.app.R;
import com.prinero.app.activity.ConstelMsgActivity;
import com.prinero.app.activity.SlidingNewActivity;
import com.prinero.app.api.ApiClient2;
import com.prinero.app.model.Channel;
import com.prinero.app.model.TaggedList;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.DateUtils;
import com.prinero.app.util.LoginPrefs;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class MessageService extends BaseService {
	/**
	 * Keyed by String.valueOf(getTotal()); each value is the Integer unread count since the last
	 * cancelAllNotifications.
	 */
	static Map unreadCounts;
	/**
	 * Same keys, each holding the notification id last posted for that key.
	 */
	static Map notificationIds;

	Thread syncThread;
	/**
	 * Set from the start intent's EXTRA_CONNCECTED extra and cleared as soon as it is acted on.
	 */
	private AtomicBoolean connected = new AtomicBoolean(false);

	NotificationManager notificationManager;
	PowerManager.WakeLock wakeLock;
	Notification notification;

	ApiClient2 messageFetcher;

	/**
	 * Ids are this base plus getTotal(), so each getTotal value owns one notification slot and
	 * later posts replace the earlier one.
	 */
	int notificationIdBase;
	Uri soundUri;

	static {
		unreadCounts = new HashMap(2);
		notificationIds = new HashMap(2);
	}

	public MessageService() {
		notificationIdBase = 20000000;
		soundUri = null;
	}

	/**
	 * Cancels every id recorded so far, then replaces both maps, so unread counts start again at
	 * 1.
	 */
	public static void cancelAllNotifications(Context context) {
		if (null == notificationIds) {
			return;
		}

		Collection values = notificationIds.values();
		NotificationManager notifManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (null != notifManager && null != values) {
			Iterator iterator = values.iterator();

			while (iterator.hasNext()) {
				Integer id = (Integer) iterator.next();
				notifManager.cancel(id.intValue());
			}

		}

		unreadCounts = new HashMap(2);
		notificationIds = new HashMap(2);
	}

	public static void cancelNotification(Context context, Channel channel) {
		if (notificationIds == null) {
			return;
		}
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(NOTIFICATION_SERVICE);
		// Looks up the id by the channel's getTotal(); both maps keep their entries, so the next
		// message with that key keeps counting from the old total.
		String key = String.valueOf(channel.getTotal());
		Integer id = (Integer) notificationIds.get(key);
		if (null != notificationManager && null != id) {
			notificationManager.cancel(id.intValue());
		}
	}

	// Fetches new messages, stores them and posts a notification for each inserted one.
	static void dealMessage(MessageService service, boolean fromAlarm) {
		AppUtils.logDebug("message.MessageService", String.format("dealMessage()"));
		try {
			long prevMessage = service.getApplicationContext()
					.getSharedPreferences(LoginPrefs.getPrefsName(false), MODE_PRIVATE)
					.getLong("prev_message", 0L);
			long newMessage = service.getApplicationContext()
					.getSharedPreferences(LoginPrefs.getPrefsName(false), MODE_PRIVATE)
					.getLong("new_message", 0L);
			long utime = service.getApplicationContext()
					.getSharedPreferences(LoginPrefs.getPrefsName(false), MODE_PRIVATE)
					.getLong("utime", 0L);
			String utimeString = DateUtils.formatDateTime(utime);
			AppUtils.logDebug("message.MessageService", String.format(
					"getMessages prev=%s curr=%s utime=%s alarm=%s",
					DateUtils.formatDateTime(prevMessage), DateUtils.formatDateTime(newMessage),
					DateUtils.formatDateTime(utime), Boolean.valueOf(fromAlarm)));
			// Fetches only when new_message is later than prev_message, or always on an alarm run;
			// otherwise nothing is stored and the finally block just stops the service.
			if (newMessage > prevMessage || fromAlarm) {
				TaggedList messages = service.messageFetcher.fetchMessages(utimeString);
				if (null != messages) {
					int inserted = 0;
					// Walks the list from its end, so the last element is handled first.
					for (int index = messages.size() - 1; index >= 0; index--) {
						Channel message = (Channel) messages.get(index);
						ContentValues values = MessageProvider.toContentValues(message);
						String[] selectionArgs = { message.getId() };
						// Tries an update by server_id first; only when no owner row matches is
						// the message inserted unread and announced.
						if (service.getContentResolver().update(MessageProvider.CONTENT_URI,
								values, "server_id= ?", selectionArgs) == 0) {
							values.put("read", Integer.valueOf(0));
							Uri uri = service.getContentResolver().insert(
									MessageProvider.CONTENT_URI, values);
							// inserted counts the notifications already posted in this run, so
							// only the first five new messages get sound and vibration.
							boolean playSound = inserted < 5;
							service.soundUri = Uri.parse("android.resource://"
									+ service.getPackageName() + "/raw/message");
							// Wake lock is held while the notification is built and posted, and
							// released even if that fails.
							service.wakeLock.acquire();
							int notificationId;
							try {
								int count = 0;
								// Example: the first new message whose getTotal() is 3 stores
								// count 1 under "3"; a second one stores 2, and that notification
								// shows the number 2.
								String typeKey = String.valueOf(message.getTotal());
								if (unreadCounts.containsKey(typeKey)) {
									count = (Integer) unreadCounts.get(typeKey);
								}
								int newCount = count + 1;
								unreadCounts.put(typeKey, newCount);
								String title = message.getLink();
								// 10 is '\n'. "Hi\nthere" becomes "Hi [...]"; a single-line name
								// longer than 50 characters becomes its first 50 plus " [...]"; a
								// short single-line name stays whole.
								int newline = message.getName().indexOf(10);
								String summary = message.getName();
								if (newline < 0) {
									newline = 0;
								}
								if (newline > 50 || message.getName().length() > 50) {
									newline = 50;
								}
								if (newline > 0) {
									summary = message.getName().substring(0, newline) + " [...]";
								}
								String ticker = title + ":\n" + summary;
								service.notification = new Notification(R.drawable.notify, ticker,
										System.currentTimeMillis());
								Uri extraDataUri = Uri.parse("content://com.prinero.app/intentExtraData");
								PendingIntent pendingIntent;
								// The tap target depends on getPageSize(). For 1, a getTotal() of
								// 5 opens getIcon() as a VIEW URI, 8 opens ConstelMsgActivity with
								// getSummary() as the target id, and any other value opens
								// SlidingNewActivity with data intentExtraData/1. A page size of 0
								// uses intentExtraData/2, and any other value uses /-1.
								if (1 == message.getPageSize()) {
									Intent intent;
									if (5 == message.getTotal()) {
										Uri linkUri = Uri.parse(message.getIcon());
										intent = new Intent("android.intent.action.VIEW", linkUri);
									} else if (8 == message.getTotal()) {
										intent = new Intent(service, ConstelMsgActivity.class);
										intent.putExtra("EXTRA_TARGET_ID", message.getSummary());
										intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
									} else {
										intent = new Intent(service, SlidingNewActivity.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
										intent.setData(ContentUris.withAppendedId(extraDataUri, 1L));
									}
									// Request code 0 with FLAG_UPDATE_CURRENT reuses an existing
									// PendingIntent for an equal intent and replaces its extras;
									// the different data URIs keep the SlidingNewActivity variants
									// apart.
									pendingIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
								} else if (message.getPageSize() == 0) {
									Intent intent = new Intent(service, SlidingNewActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
									intent.setData(ContentUris.withAppendedId(extraDataUri, 2L));
									pendingIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
								} else {
									Intent intent = new Intent(service, SlidingNewActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
									intent.setData(ContentUris.withAppendedId(extraDataUri, -1L));
									pendingIntent = PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
								}
								service.notification.setLatestEventInfo(service, title,
										message.getName(), pendingIntent);
								// The badge number is set only from the second unread message for
								// a key.
								if (newCount > 1) {
									service.notification.number = newCount;
								}
								// Auto-cancel removes the notification when it is tapped; the
								// light flashes magenta, 300 ms on and 1000 ms off.
								service.notification.flags = Notification.FLAG_AUTO_CANCEL;
								service.notification.ledARGB = Color.MAGENTA;
								service.notification.ledOnMS = 300;
								service.notification.ledOffMS = 1000;
								service.notification.flags |= Notification.FLAG_SHOW_LIGHTS;
								if (playSound) {
									service.notification.sound = service.soundUri;
									service.notification.defaults |= Notification.DEFAULT_VIBRATE;
								}
								String idKey = String.valueOf(message.getTotal());
								// Posting under an id already in use replaces the earlier
								// notification for that getTotal value.
								notificationId = service.notificationIdBase + message.getTotal();
								notificationIds.put(idKey, notificationId);
								service.notificationManager.notify(notificationId, service.notification);
							} finally {
								service.wakeLock.release();
							}
							AppUtils.logDebug("message.MessageService", String.format(
									"mNotificationMGR.notify %s",
									AppConfig.debug ? message.getName() + " type:" + message.getTotal()
											+ " notifyid:" + notificationId : message.getName()));
							// Spaces notifications 2 seconds apart; an interrupt from onDestroy
							// during this sleep throws InterruptedException into the catch below.
							Thread.sleep(2000L);
							inserted++;
							AppUtils.logDebug("message.MessageService",
									String.format("addMessageToDB: Inserted " + uri));
						} else {
							AppUtils.logDebug("message.MessageService",
									String.format("addMessageToDB: Updated " + message.getId()));
						}
					}
					long time;
					// The tag's first entry is parsed as the new utime and its second is saved as
					// new_string; with any other tag, utime is reset to 0, so the next run fetches
					// from time 0.
					if (messages.getTag() instanceof String[]) {
						String[] tag = (String[]) messages.getTag();
						time = DateUtils.parseDateTime(tag[0]).getTime();
						String newString = tag[1];
						AppUtils.logDebug("message.MessageService", String.format(
								"getMessages Tag utime=%s newStr=%s size=%s",
								DateUtils.formatDateTime(utime), newString,
								Integer.valueOf(messages.size())));
						SharedPreferences.Editor editor = service.getApplicationContext()
								.getSharedPreferences(LoginPrefs.getPrefsName(false), MODE_PRIVATE)
								.edit();
						editor.putString("new_string", newString);
						editor.commit();
					} else {
						time = 0L;
					}
					SharedPreferences.Editor editor = service.getApplicationContext()
							.getSharedPreferences(LoginPrefs.getPrefsName(false), MODE_PRIVATE)
							.edit();
					editor.putLong("utime", time);
					editor.commit();
				}
				SharedPreferences.Editor editor = service.getApplicationContext()
						.getSharedPreferences(LoginPrefs.getPrefsName(false), MODE_PRIVATE)
						.edit();
				// prev_message catches up with new_message even when the fetch returned null, so
				// the same new_message value does not trigger another fetch.
				editor.putLong("prev_message", newMessage);
				editor.commit();
				// Alarm runs reschedule with 86400 after success and with 3600 after any
				// exception.
				if (fromAlarm) {
					BootCompletedReceiver.scheduleAlarm(service.getApplicationContext(), 86400L);
				}
			}
		} catch (Exception e) {
			if (fromAlarm) {
				BootCompletedReceiver.scheduleAlarm(service.getApplicationContext(), 3600L);
			}
			e.printStackTrace();
			AppUtils.logException(e);
			return;
		} finally {
			// Runs on every path, including the early return in the catch, so each pass ends with
			// the service stopping and a later start can create a new thread.
			service.syncThread = null;
			service.stopSelf();
		}
	}

	/**
	 * Binding is not supported, so bound clients get no interface.
	 */
	public IBinder onBind(Intent intent) {
		AppUtils.logDebug("message.MessageService", 
				String.format("onBind mThread=%s", syncThread));
		return null;
	}

	public void onCreate() {
		super.onCreate();

		AppUtils.logDebug("message.MessageService", 
				String.format("onCreate mThread=%s", syncThread));

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		// A partial wake lock keeps the CPU running while a notification is built, without turning
		// on the screen.
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				"yijian");
		
		soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.message);

		// dealMessage uses this fetcher, the notification manager and the wake lock, so it needs
		// onCreate to have run first.
		messageFetcher = ApiClient2.getInstance(this);
	}

	public void onDestroy() {
		AppUtils.logDebug("message.MessageService", 
				String.format("onDestroy mThread=%s", syncThread));
		try {
			// Interrupting a running sync ends dealMessage's pass through its catch block if the
			// interrupt lands in its sleep.
			if (null != syncThread) {
				syncThread.interrupt();
				syncThread = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.logException(e);
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A START_STICKY restart can deliver a null intent, which leaves connected as it was.
		if (null != intent) {
			connected.set(intent.getBooleanExtra(
					"EXTRA_CONNCECTED", false));
		}
		AppUtils.logDebug("message.MessageService", String.format(
				"onStartCommand mThread=%s CONNCECTED=%s", syncThread, connected.get()));

		// A connected start always launches a new thread with true, even while another runs, and
		// does not record it in syncThread; other starts launch one only when syncThread is null.
		if (connected.get()) {
			connected.set(false);
			new MessageSyncThread(this, true).start();

		} else if (null == syncThread) {
			syncThread = new MessageSyncThread(this, false);
			syncThread.start();
		}
		// START_STICKY asks the system to recreate the service if its process is killed.
		return START_STICKY;
	}

	public boolean onUnbind(Intent intent) {
		AppUtils.logDebug("message.MessageService", String.format(
				"onUnbind mThread=%s", syncThread));
		return super.onUnbind(intent);
	}

}
