/*
 * Produces text descriptions of the device for statistics. getNetworkType reduces the active
 * connection to a type and subtype label. buildDeviceInfo joins build properties, the AppConfig
 * app identity, a LocationInfo description and the raw active network info into one report string.
 */
package com.prinero.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.prinero.app.AppConfig;
import com.prinero.app.loc.LocationInfo;

public final class NetworkStatsUtils {

	private static String logTag = "StatisticsUtils";

	public static String getNetworkType(Context ctx) {
		final ConnectivityManager connectivityManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		String networkType = "UNKNOWN";
		if (activeNetworkInfo != null) {
			// The label is the type name and subtype name joined by a bar; for example, mobile and
			// LTE become MOBILE|LTE after uppercasing. With no active network the label stays
			// UNKNOWN.
			networkType = activeNetworkInfo.getTypeName() + "|"
					+ activeNetworkInfo.getSubtypeName();
		}
		// Logs the label before it is uppercased, and only in debug builds through
		// AppUtils.logDebug.
		AppUtils.logDebug(logTag, networkType);
		return networkType.toUpperCase();
	}

	public static String buildDeviceInfo(final Context context) {

		final LocationInfo locationInfo = new LocationInfo(context);

		final StringBuilder infoString = new StringBuilder(); // 设备信息

		// android.os.Build
		infoString.append("Build");
		infoString.append("  Model=").append(Build.MODEL);
		infoString.append("  Device=").append(Build.DEVICE);
		infoString.append("  Product=").append(Build.PRODUCT);
		infoString.append("  Sdk=").append(Build.VERSION.SDK);
		infoString.append("  Release=").append(Build.VERSION.RELEASE).append("\n");

		// Appication
		final StringBuilder appString = new StringBuilder();
		appString.append("Appication");
		appString.append("  UUID=").append(AppConfig.uuid);
		appString.append("  UA=adr");
		appString.append("  V_NAME=").append(AppConfig.versionName);
		appString.append("  V_CODE=").append(AppConfig.versionCode);
		appString.append("  A_NAME=").append(AppConfig.appName);

		// location
		final String locString = locationInfo.describe();

		// android.net.ConnectivityManager
		final ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		final StringBuilder networkString = new StringBuilder();
		// A null active network is appended by StringBuilder as the text null, so the report then
		// shows null between the brackets.
		networkString.append("ActiveNetworkInfo[\n").append(activeNetworkInfo).append("]\n");

		// The application section ends without a newline, so the location text continues on the
		// same line.
		return infoString.toString() + appString.toString() + locString + networkString.toString();
	}

}
