/*
 * Keeps login flags in a SharedPreferences file chosen per logged-in user. Each method opens the
 * file named by getPrefsName, so values saved under one chat session's name are not seen under
 * another name or under the default file.
 */
package com.prinero.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.prinero.app.GlobalApplication;

public final class LoginPrefs {

	/**
	 * With no chat session, or when isReset is true, every caller shares the init_default file.
	 */
	public static String getPrefsName(final boolean isReset) {
		if (GlobalApplication.chatSession != null && !isReset) {
			return "init_" + GlobalApplication.chatSession.getName();
		}
		return "init_default";
	}

	public static void saveAutoLoginDate(final Context ctx) {
		final SharedPreferences settings = ctx.getSharedPreferences(getPrefsName(false),
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor edit = settings.edit();
		edit.putString("auto_login_date", DateUtils.getCurrentDate());
		edit.commit();
	}

	public static String getAutoLoginDate(Context ctx) {
		final SharedPreferences settings = ctx.getSharedPreferences(getPrefsName(false),
				Context.MODE_PRIVATE);
		return settings.getString("auto_login_date", null);
	}

	/**
	 * Returns true only on the first call for a given preferences file: the default is true and is
	 * then stored as false, so later calls return false.
	 */
	public static boolean popDislikeFlag(Context ctx) {
		final SharedPreferences settings = ctx.getSharedPreferences(getPrefsName(false),
				Context.MODE_PRIVATE);
		final boolean dislikeCount = settings.getBoolean("dislike_count", true);
		if (dislikeCount) {
			final SharedPreferences.Editor edit = settings.edit();
			edit.putBoolean("dislike_count", false);
			edit.commit();
		}
		return dislikeCount;
	}

}
