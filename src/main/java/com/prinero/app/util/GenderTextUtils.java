package com.prinero.app.util;

import android.content.Context;
import android.text.TextUtils;

import com.prinero.app.GlobalApplication;
import com.prinero.app.R;

public final class GenderTextUtils {

	/**
	 * Replaces every "ta" in the string, which names the other person, with the pronoun of the
	 * other sex: "她" for a male profile, and "他" for any other gender value, not only female. An
	 * empty string comes back for a null context or a zero id.
	 */
	public static String getGenderedString(Context ctx, int resid) {
		String s = "";

		if (ctx != null && resid != 0) {
			s = ctx.getString(resid);
			if (GlobalApplication.profile != null
					&& !TextUtils.isEmpty(GlobalApplication.profile.getLocation())) {
				final String male = ctx.getString(R.string.me_male);
				if (GlobalApplication.profile.getLocation().equals(male)) {
					s = s.replaceAll("ta", "她");
				} else {
					s = s.replaceAll("ta", "他");
				}
			}
		}

		return s;
	}

	/**
	 * Gives the male text unless a profile with a non-empty gender that differs from the male
	 * label exists. A null context gives "".
	 */
	public static String chooseGenderText(Context ctx, String maleText,
			String femaleText) {

		if (ctx == null) {
			return "";
		}

		String text = maleText;

		if (GlobalApplication.profile != null
				&& !TextUtils.isEmpty(GlobalApplication.profile.getLocation())) {

			final String male = ctx.getString(R.string.me_male);
			if (!GlobalApplication.profile.getLocation().equals(male)) {
				text = femaleText;
			}
		}

		return text;
	}

	/**
	 * Rewrites the size path segment. For example ".../large/x.jpg" becomes ".../normal/x.jpg".
	 * Null and empty input are returned as they are.
	 */
	public static String toNormalSizeUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			url = url.replaceAll("/large/", "/normal/");
			url = url.replaceAll("/small/", "/normal/");
		}
		return url;
	}

	public static String toSmallSizeUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			url = url.replaceAll("/large/", "/small/");
			url = url.replaceAll("/normal/", "/small/");
		}
		return url;
	}

}
