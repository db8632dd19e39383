package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Flurry analytics SDK (not served by any registry): only the calls the app makes.
 * Nothing is sent anywhere; events are written to the log when event logging is on.
 */
public final class FlurryAgent {

	private static boolean logEvents;

	/**
	 * Empty here, where the real agent starts an analytics session.
	 */
	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}

	public static void setLogEnabled(boolean enabled) {
	}

	public static void setLogEvents(boolean enabled) {
		logEvents = enabled;
	}

	public static void setLogLevel(int level) {
	}

	public static void setUserId(String userId) {
	}

	public static void setGender(byte gender) {
	}

	public static void setAge(int age) {
	}

	public static void logEvent(String eventId) {
		logEvent(eventId, null);
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		if (logEvents) {
			Log.d("FlurryAgent", eventId + (parameters == null ? "" : " " + parameters));
		}
	}
}
