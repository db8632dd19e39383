/*
 * Shows a download prompt whose title and message come from a ResponseStatus. Its confirm and
 * cancel buttons dismiss it and forward to positiveListener with which 0 or negativeListener with
 * which 1. Back presses and outside touches do not close it, so the dialog closes only through its
 * buttons or through onCreate's null check. Listeners may be set before or after onCreate, and the
 * setters re-bind the buttons once those exist.
 */
package com.prinero.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.prinero.app.AppConfig;
import com.prinero.app.R;
import com.prinero.app.model.ResponseStatus;

public final class DownloadDialog extends Dialog {
	private Activity activity;

	private ResponseStatus info;

	private Button confirmButton, cancelButton;

	private TextView titleView;
	private TextView contentView;

	/**
	 * The button click handlers read these at click time.
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;

	public DownloadDialog(Context context, ResponseStatus status) {
		super(context, R.style.NewDialog);
		// Throws ClassCastException unless the context is an Activity, which is used to format the
		// title string.
		activity = (Activity) context;
		info = status;
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	public void setPositiveListener(
			DialogInterface.OnClickListener positiveListener) {
		this.positiveListener = positiveListener;
		if (confirmButton != null) {
			confirmButton.setOnClickListener(new DownloadPositiveListener(this));
		}
	}

	public void setNegativeListener(
			DialogInterface.OnClickListener negativeListener) {
		this.negativeListener = negativeListener;
		if (cancelButton != null) {
			cancelButton.setOnClickListener(new DownloadNegativeListener(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_download);
		// With no status the dialog dismisses itself at once and never looks up its buttons. The
		// window is still sized below.
		if (info == null) {
			dismiss();
		} else {
			titleView = (TextView) findViewById(R.id.tvTitle);
			contentView = (TextView) findViewById(R.id.tvContent);
			confirmButton = (Button) findViewById(R.id.butnConfirm);
			cancelButton = (Button) findViewById(R.id.butnCancel);
			// Each text view is hidden when its field is null or empty. The title is formatted
			// through the download string resource with the name.
			if (TextUtils.isEmpty(info.name)) {
				titleView.setVisibility(View.GONE);
			} else {
				titleView.setText(activity.getString(R.string.download,
						info.name));
				titleView.setVisibility(View.VISIBLE);
			}
			if (TextUtils.isEmpty(info.msg)) {
				contentView.setVisibility(View.GONE);
			} else {
				contentView.setText(info.msg);
				contentView.setVisibility(View.VISIBLE);
			}

			confirmButton
					.setOnClickListener(new DownloadConfirmClickListener(this));
			cancelButton
					.setOnClickListener(new DownloadCancelClickListener(this));

		}
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		// Sets the width to 70% of the screen, truncated the same way as in the other dialogs.
		lp.width = AppConfig.screenWidth / 10 * 7;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
	}

}
