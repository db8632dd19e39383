/*
 * Wraps Flurry analytics: initAnalytics opens a session for the given context and sets its logging
 * options, and logEventWithParam records a named event carrying a single key-value parameter.
 */
package com.prinero.app.util;

import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsUtils {

	public static void initAnalytics(final Context ctx) {

		FlurryAgent.onStartSession(ctx, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setLogEnabled(false);
		FlurryAgent.setLogEvents(true);
		FlurryAgent.setLogLevel(Log.VERBOSE);

	}

	public static void logEventWithParam(String name, String key, String value) {
		final Map<String, String> params = new HashMap<String, String>();
		params.put(key, value);
		FlurryAgent.logEvent(name, params);
	}

}
