/*
 * Static helpers shared across the app: pixel conversion, a device id, turning a failure into a
 * user message, toasts, debug-gated logging, keyboard control, clearing session and cache state,
 * logout, and a lazily created file logger. Toasts from any thread go through showToastOnUi, which
 * posts a ToastRunnable to the UI thread; that runnable reuses the shared toast field. Every
 * logcat helper prints only when AppConfig.debug is true. Logout chains clearSession, notification
 * cancelling, XMPP shutdown through stopXmppService and navigation to login, and also finishes the
 * sliding activity.
 */
package com.prinero.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.prinero.app.AppConfig;
import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.activity.SlidingNewActivity;
import com.prinero.app.api.ApiException;
import com.prinero.app.api.HttpRequestException;
import com.prinero.app.api.NoNetworkException;
import com.prinero.app.message.MessageService;
import com.prinero.app.model.LabelInfo;
import com.prinero.app.model.TaggedList;
import com.prinero.app.yaxim.client.service.XMPPService;

import java.io.File;
import java.io.IOException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.UUID;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.json.JSONException;

public final class AppUtils {
	/**
	 * A single toast that only ToastRunnable creates and updates, so a new message replaces the
	 * text of the toast already showing instead of stacking another one.
	 */
	static Toast toast = null;

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating: at density 1.5, 3 dp gives 4.5
	 * + 0.5 = 5 px.
	 */
	public static int dpToPx(Activity ctx, float dp) {
		final DisplayMetrics displayMetrics = getDisplayMetrics(ctx);
		final int px = (int) (displayMetrics.density * dp + 0.5f);
		return px;
	}

	public static int getStatusBarHeight(View content) {
		final Rect rect = new Rect();
		content.getWindowVisibleDisplayFrame(rect);

		return rect.top;
	}

	public synchronized static String getDeviceId(Context ctx) {
		final TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		final String did = String.valueOf(tm.getDeviceId());
		final String sid = String.valueOf(tm.getSimSerialNumber());
		final String aid = String.valueOf(Settings.Secure.getString(ctx.getContentResolver(),
				Settings.Secure.ANDROID_ID));

		// String.valueOf turns a null id into the text null, so hashing never meets a null. The
		// high 64 bits come from the ANDROID_ID hash, and the low 64 bits come from the device id
		// hash shifted up 32 bits and OR'ed with the SIM serial hash.
		final UUID deviceUuid = new UUID(aid.hashCode(), ((long) did.hashCode() << 32) | sid.hashCode());

		return deviceUuid.toString();
	}

	/**
	 * Follows getCause to the innermost exception and picks a message for it. An ApiException then
	 * overrides that choice. The result is formatted into _res, or into CommonError when _res is
	 * not positive.
	 */
	public static String getErrorMessage(final Context ctx,
			Throwable _throwable, int _res) {

		Throwable cause = _throwable;

		if (cause != null) {
			while (cause.getCause() != null) {
				cause = cause.getCause();
			}
		}

		String message = null;

		// Only debug builds tell causes apart. NoRouteToHostException, SocketTimeoutException and
		// UnknownHostException all extend IOException, so they are tested before the IOException
		// branch, which would otherwise give them its generic text.
		if (AppConfig.debug) {
			if (cause instanceof NoNetworkException) {
				message = ctx.getString(R.string.NoSignalException);
			}

			else if (cause instanceof NoRouteToHostException) {
				message = ctx.getString(R.string.NoRouteToHostException);
			}

			else if (cause instanceof SocketTimeoutException) {
				message = ctx.getString(R.string.SocketTimeoutException);
			}

			else if (cause instanceof UnknownHostException) {
				message = ctx.getString(R.string.UnknownHostException);
			}

			else if (cause instanceof IOException) {
				message = ctx.getString(R.string.IOException);
			}

			else if (cause instanceof HttpRequestException) {
				message = ctx.getString(R.string.RpcException);
			}

			else if (cause instanceof JSONException) {
				message = ctx.getString(R.string.JsonException);
			}

			else {
				message = ctx.getString(R.string.OthersException);
			}
		} else {
			message = ctx.getString(R.string.CommonException);
		}

		// Applies in debug and release alike. The code is looked up in the parallel arrays
		// error_code and error_desc: a code equal to error_code[2] yields error_desc[2]. Without a
		// match, the server's own message is used, and ApiException text is the fallback when that
		// message is empty.
		if (cause instanceof ApiException) {
			final ApiException exception = (ApiException) cause;

			final int[] code = ctx.getResources().getIntArray(R.array.error_code);
			final String[] desc = ctx.getResources().getStringArray(R.array.error_desc);

			int codePosition = -1;
			for (int i = 0; i < code.length; i++) {
				if (exception.getCode() == code[i]) {
					codePosition = i;
					break;
				}
			}

			if (codePosition != -1) {
				message = desc[codePosition];
			} else {
				if (!TextUtils.isEmpty(exception.getErrorMessage())) {
					message = exception.getErrorMessage();
				} else {
					message = ctx.getString(R.string.ApiException);
				}
			}
		}

		// _res must be a format string with one placeholder, which receives the chosen message.
		if (_res > 0) {
			return ctx.getString(_res, message);
		} else {
			return ctx.getString(R.string.CommonError, message);
		}

	}

	public static String getMessageText(TaggedList pair) {
		String message = null;
		try {
			message = pair == null ? null : ((LabelInfo) pair.getTag()).getColor();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}

	public static String checkNotEmpty(String text) {
		return TextUtils.isEmpty(text) ? text : text;
	}

	/**
	 * With no focused view, getCurrentFocus returns null; the exception that follows is caught, so
	 * the call does nothing.
	 */
	public static void hideKeyboard(final Activity ctx) {
		try {
			final InputMethodManager manager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (manager != null) {
				manager.hideSoftInputFromWindow(ctx.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (final Exception e) {
		}
	}

	/**
	 * Each toast helper may be called from any thread, because showToastOnUi hands the work to the
	 * UI thread. Failures are only printed.
	 */
	public static void showToastResId(final Activity activity, final int resId) {
		try {
			showToastOnUi(activity, activity.getString(resId));
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public static void showToastText(final Activity activity, final String toastText) {
		try {
			showToastOnUi(activity, toastText);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public static void showErrorToast(final Activity activity,
			final Throwable _throwable, final int res) {
		try {
			final String errorMessage = getErrorMessage(activity, _throwable, res);
			showToastOnUi(activity, errorMessage);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public static void logInfo(CharSequence info) {
		logDebug("YIJIAN", info);
	}

	/**
	 * Empty or null messages are skipped, as is everything when AppConfig.debug is false.
	 */
	public static void logDebug(String tag, CharSequence message) {
		if (!TextUtils.isEmpty(message) && AppConfig.debug) {
			try {
				Log.d(tag, message.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void logErrorWithTag(String tag, Throwable t) {
		if (t != null && AppConfig.debug) {
			try {
				Log.e(tag, "", t);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void logException(Throwable t) {
		if (t != null && AppConfig.debug) {
			try {
				Log.e("YIJIAN", "", t);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean isSdCardMounted() {
		final String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Math.random is below 1, so the result runs from 1 to 99998 inclusive.
	 */
	public static int randomNumber() {
		return (int) ((Math.random() * 99998d) + 1d);
	}

	/**
	 * A null pair, or a tag that is not a LabelInfo, throws inside the try and yields null.
	 */
	public static String getDataText(TaggedList pair) {
		String text = null;
		try {
			text = ((LabelInfo) pair.getTag()).getText();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}

	public static void toggleKeyboard(final Activity ctx) {
		try {
			final InputMethodManager manager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (manager != null) {
				manager.toggleSoftInput(0,
						InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		} catch (final Exception e) {
		}
	}

	private static void showToastOnUi(final Activity activity,
			final String toastText) {
		try {
			activity.runOnUiThread(new ToastRunnable(activity, toastText));
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The metrics stay unfilled when any step from activity to display is null or throws.
	 */
	private static DisplayMetrics getDisplayMetrics(Activity ctx) {
		final DisplayMetrics displayMetrics = new DisplayMetrics();

		try {
			if (ctx != null && ctx.getWindowManager() != null
					&& ctx.getWindowManager().getDefaultDisplay() != null) {
				ctx.getWindowManager().getDefaultDisplay()
						.getMetrics(displayMetrics);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return displayMetrics;
	}

	public static void logError(CharSequence info) {
		if (!TextUtils.isEmpty(info) && AppConfig.debug) {
			try {
				Log.e("YIJIAN", info.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The saves run after the fields are nulled, so they see the cleared values.
	 */
	public static void clearSession(Context ctx) {
		GlobalApplication.chatSession = null;
		GlobalApplication.profile = null;
		SessionStorage.saveAccount(ctx);
		SessionStorage.saveProfile(ctx);
	}

	/**
	 * Drops what was kept in memory for the previous user: gifts, menu and unsent votes.
	 */
	public static void clearCache(Context ctx) {
		GlobalApplication.giftList = null;
		GlobalApplication.currentGift = null;
		GlobalApplication.menuItems = null;
		GlobalApplication.likeQueue = new ArrayList<String>();
		GlobalApplication.dislikeQueue = new ArrayList<String>();
	}

	private static Logger fileLogger;

	/**
	 * The logger is created on first use. If creation returns null, for example when external
	 * storage cannot be written, the message is dropped and creation is tried again on the next
	 * call.
	 */
	public static void writeGarbageLog(String info) {
		final Level level = Level.INFO;

		if (fileLogger == null) {
			fileLogger = createFileLogger();
		}
		if (fileLogger != null) {
			fileLogger.log(level, info);
		}
	}

	private static Logger createFileLogger() {
		Logger logger = null;
		try {
			final File sdCardDir = Environment.getExternalStorageDirectory();

			if (sdCardDir.canWrite()) {
				final File dir = new File(sdCardDir.getAbsolutePath() + "//yijian/");
				if (!dir.exists()) {
					dir.mkdirs();
				}

				// Rotates across up to 100 files of 1024 * 10000 = 10,240,000 bytes each,
				// appending to existing files rather than truncating them.
				final FileHandler fileHandler = new FileHandler(
						sdCardDir.getAbsolutePath() + "//yijian//garbage.log", 1024 * 10000, 100,
						true);
				logger = Logger.getLogger("yijian");

				fileHandler.setFormatter(new SimpleFormatter());
				logger.addHandler(fileHandler);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
		return logger;
	}

	/**
	 * Session data is cleared first, then notifications and the XMPP connection are shut down, and
	 * login is opened before the sliding activity is finished. The static instance is nulled so no
	 * later caller finishes it twice.
	 */
	public static void logout(Context ctx) {
		AppUtils.clearSession(ctx);
		MessageService.cancelAllNotifications(ctx);
		XMPPService.onLogout(ctx);
		stopXmppService(ctx);
		ActivityNavigator.openLogin(ctx);

		if (SlidingNewActivity.instance != null) {
			SlidingNewActivity.instance.finish();
			SlidingNewActivity.instance = null;
		}
	}

	/**
	 * Blanks the stored XMPP account before stopping the service with an explicit intent that also
	 * carries the service action.
	 */
	public static void stopXmppService(Context ctx) {
		GlobalApplication.getInstance(ctx).setXmppAccount("", "", "", false);
		final Intent intent = new Intent(ctx, XMPPService.class);
		intent.setAction("com.prinero.app.yaxim.client.XMPPSERVICE");
		ctx.stopService(intent);
	}

	public static boolean isWeiboCallback(String dataString) {
		final Uri uri = Uri.parse(dataString);
		return dataString.toLowerCase().startsWith("http://")
				&& uri.getPath().endsWith("DUMMY_LOGIN");
	}

}
