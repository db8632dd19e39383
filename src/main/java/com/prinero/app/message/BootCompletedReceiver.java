package com.prinero.app.message;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prinero.app.GlobalApplication;

/**
 * Sets the app's alarms and handles them when they fire: the message poll and persist alarms start
 * MessageService, the reconnect (interval) alarm and the boot bring the chat back.
 */
public class BootCompletedReceiver extends BroadcastReceiver {

	private static final String ACTION_MESSAGE_ALARM = "com.prinero.app.message.MESSAGE_ALARM";
	private static final String ACTION_INTERVAL_ALARM = "com.prinero.app.message.INTERVAL_ALARM";
	private static final String ACTION_PERSIST_ALARM = "com.prinero.app.message.PERSIST_ALARM";

	// Polls the server's messages once, the given number of seconds from now.
	public static void scheduleAlarm(Context context, long seconds) {
		setAlarm(context, ACTION_MESSAGE_ALARM, seconds);
	}

	// Reconnects after the next step of the growing reconnect interval.
	public static void applyIntervalDelay(Context context) {
		setAlarm(context, ACTION_INTERVAL_ALARM,
				GlobalApplication.getConnectConfiguration(context).nextIntervalDelay());
	}

	// Polls the server's messages after the next step of the shrinking persist delay.
	public static void applyPersistDelay(Context context) {
		setAlarm(context, ACTION_PERSIST_ALARM,
				GlobalApplication.getConnectConfiguration(context).nextPersistDelay());
	}

	// One alarm per action: setting it again replaces the pending one.
	private static void setAlarm(Context context, String action, long seconds) {
		Intent intent = new Intent(context, BootCompletedReceiver.class);
		intent.setAction(action);
		// Request code 0 for all; the action tells the intents apart, so each action keeps one
		// pending alarm that FLAG_UPDATE_CURRENT reuses.
		PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Wall-clock time that wakes the device: 30 seconds sets the alarm 30000 ms after now.
		alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + seconds * 1000L,
				operation);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Both poll alarms start the same service with the same extra.
		if (ACTION_MESSAGE_ALARM.equals(intent.getAction())
				|| ACTION_PERSIST_ALARM.equals(intent.getAction())) {
			Intent service = new Intent(context, MessageService.class);
			// Same key spelling as in ConnectReceiver.connect; both places must keep it identical.
			service.putExtra("EXTRA_CONNCECTED", true);
			context.startService(service);
		} else {
			// Every other action, the reconnect alarm and the boot broadcast included, connects or
			// stops by the stored choice.
			ConnectReceiver.connect((Application) context.getApplicationContext(),
					GlobalApplication.getAccountData(context).isConnStartup());
		}
	}
}
