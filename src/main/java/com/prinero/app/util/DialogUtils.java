/*
 * Builds MessageDialogs from resource ids or from plain strings, and shows a two-item chooser for
 * taking or picking a photo. The createDialog overloads all end in the one with a show flag. The
 * int form turns its ids into strings, and the string form without a flag always shows the dialog.
 */
package com.prinero.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.prinero.app.R;
import com.prinero.app.dialog.MessageDialog;

import java.io.File;

/**
 * util class of dialogs
 * 
 */
public final class DialogUtils {
	
	public static MessageDialog createDialog(final Context context,
			final DialogInterface.OnClickListener positiveListener,
			final DialogInterface.OnClickListener negativeListener,
			final int title, final int content, final int positiveLabel, final int negativeLabel) {
		return createDialog(context, positiveListener, negativeListener, 
				title != 0 ? context.getString(title) : "", 
				content != 0 ? context.getString(content) : "", 
				positiveLabel != 0 ? context.getString(positiveLabel) : "",
				negativeLabel != 0 ? context.getString(negativeLabel) : "");
	}
	
	public static MessageDialog createDialog(final Context context,
			final DialogInterface.OnClickListener positiveListener,
			final DialogInterface.OnClickListener negativeListener,
			final String title, final String content, 
			final String positiveLabel, final String negativeLabel) {
		return createDialog(context, positiveListener, negativeListener, title, content, positiveLabel, negativeLabel, true);
	}
	
	public static MessageDialog createDialog(final Context context,
			final DialogInterface.OnClickListener positiveListener,
			final DialogInterface.OnClickListener negativeListener,
			final String title,
			final String content,
			final String positiveLabel,
			final String negativeLabel,
			final boolean show) {
		MessageDialog dialog = new MessageDialog(context);
		dialog.setTitle(title);
		dialog.setContent(content);
		dialog.setConfirmText(positiveLabel);
		dialog.setCancelText(negativeLabel);
		dialog.setConfirmListener(positiveListener);
		dialog.setCancelListener(negativeListener);
		// With show false the caller gets the configured dialog and must show it later.
		if (show) {
			dialog.show();
		}
		return dialog;
	}

	public static boolean showPhotoChooser(final Activity activity, final File file, final int title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		// Index 0 is the camera and 1 the gallery; PhotoChooserListener switches on these
		// positions.
		String[] items = { activity.getString(R.string.camera), activity.getString(R.string.gallery) };
		DialogInterface.OnClickListener listener = new PhotoChooserListener(activity, file);
		builder.setItems(items, listener);
		builder.create();
		builder.show();
		// Always true; the actual choice is handled later by the listener.
		return true;
	}
}
