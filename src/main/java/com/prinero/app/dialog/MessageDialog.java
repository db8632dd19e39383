/*
 * Builds a general message dialog with an optional title, optional content and up to three buttons
 * (confirm, neutral and cancel), in a horizontal or vertical layout chosen by Orientation. Setters
 * may run before or after onCreate. Before it, they only store text or listeners, which onCreate
 * then applies; after it, they also update the existing views. Each text hides its view while
 * empty, so a button appears only if its text was set. The click handlers installed on the buttons
 * read the listener fields.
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

public final class MessageDialog extends Dialog {
	private Activity activity;
	private Button confirmButton, neutralButton, cancelButton;

	private String titleText;
	private String contentText;
	private String confirmText;
	private String neutralText;
	private String cancelText;

	/**
	 * Decides which layout onCreate inflates; only the second constructor changes it.
	 */
	private Orientation orientation = Orientation.horizontal;

	/**
	 * Applied only in onCreate, in TextView.setTextSize's default unit of scaled pixels.
	 */
	private int titleTextSize = 18;
	private int contentTextSize = 16;

	private TextView titleView;
	private TextView contentView;

	DialogInterface.OnClickListener confirmListener;
	DialogInterface.OnClickListener neutralListener;
	DialogInterface.OnClickListener cancelListener;

	public MessageDialog(Context context) {
		super(context, R.style.NewDialog);
		// Throws ClassCastException unless the context is an Activity. setTitle(int) uses the
		// activity to resolve string resources.
		activity = (Activity) context;
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	public MessageDialog(Context context, Orientation or) {
		super(context, R.style.NewDialog);
		activity = (Activity) context;
		orientation = or;
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	/**
	 * Stores the listener and, once onCreate has found the buttons, re-binds the confirm button.
	 */
	public void setConfirmListener(DialogInterface.OnClickListener confirmListener) {
		this.confirmListener = confirmListener;
		if (confirmButton != null) {
			confirmButton
					.setOnClickListener(new PrimaryButtonListener(this));
		}
	}

	/**
	 * Null or empty content is ignored, so earlier text cannot be cleared through this method.
	 * Before onCreate the value is only stored.
	 */
	public void setContent(CharSequence content) {
		if (!TextUtils.isEmpty(content)) {
			contentText = String.valueOf(content);
			if (contentView != null) {
				if (TextUtils.isEmpty(contentText)) {
					contentView.setVisibility(View.GONE);
				} else {
					contentView.setText(contentText);
					contentView.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	public void setNeutralListener(DialogInterface.OnClickListener neutralListener) {
		this.neutralListener = neutralListener;
		if (neutralButton != null) {
			neutralButton.setOnClickListener(new SecondaryButtonListener(this));
		}
	}

	/**
	 * As with setContent, empty text is ignored. After onCreate the button receives the text and
	 * becomes visible.
	 */
	public void setConfirmText(CharSequence text) {
		if (!TextUtils.isEmpty(text)) {
			confirmText = String.valueOf(text);
			if (confirmButton != null) {
				confirmButton.setText(confirmText);
				if (TextUtils.isEmpty(confirmText)) {
					confirmButton.setVisibility(View.GONE);
				} else {
					confirmButton.setVisibility(View.VISIBLE);

				}
			}
		}
	}

	public void setCancelListener(DialogInterface.OnClickListener cancelListener) {
		this.cancelListener = cancelListener;
		if (cancelButton != null) {
			cancelButton
					.setOnClickListener(new TertiaryButtonListener(this));
		}
	}

	public void setNeutralText(CharSequence text) {
		if (!TextUtils.isEmpty(text)) {
			neutralText = String.valueOf(text);
			if (neutralButton != null) {
				neutralButton.setText(neutralText);
				if (TextUtils.isEmpty(neutralText)) {
					neutralButton.setVisibility(View.GONE);
				} else {
					neutralButton.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	public void setCancelText(CharSequence text) {
		if (!TextUtils.isEmpty(text)) {
			cancelText = String.valueOf(text);
			if (cancelButton != null) {
				cancelButton.setText(cancelText);
				if (TextUtils.isEmpty(cancelText)) {
					cancelButton.setVisibility(View.GONE);
				} else {
					cancelButton.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (orientation == Orientation.horizontal) {
			setContentView(R.layout.dialog_general);
		} else {
			setContentView(R.layout.dialog_general_vertical);
		}
		titleView = (TextView) findViewById(R.id.tvTitle);
		contentView = (TextView) findViewById(R.id.tvContent);

		confirmButton = (Button) findViewById(R.id.butnConfirm);
		// The neutral button is the layout's butnConfirm1 view.
		neutralButton = (Button) findViewById(R.id.butnConfirm1);
		cancelButton = (Button) findViewById(R.id.butnCancel);

		// Buttons with no stored text stay hidden; for example, a dialog given only setConfirmText
		// shows a single button.
		if (TextUtils.isEmpty(confirmText)) {
			confirmButton.setVisibility(View.GONE);
		} else {
			confirmButton.setText(confirmText);
			confirmButton.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(neutralText)) {
			neutralButton.setVisibility(View.GONE);
		} else {
			neutralButton.setText(neutralText);
			neutralButton.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(cancelText)) {
			cancelButton.setVisibility(View.GONE);
		} else {
			cancelButton.setText(cancelText);
			cancelButton.setVisibility(View.VISIBLE);
		}

		// Text sizes are applied only when text exists at this point. Text set later keeps the
		// view's current size.
		if (TextUtils.isEmpty(titleText)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setTextSize(titleTextSize);
			titleView.setText(titleText);
			titleView.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(contentText)) {
			contentView.setVisibility(View.GONE);
		} else {
			contentView.setTextSize(contentTextSize);
			contentView.setText(contentText);
			contentView.setVisibility(View.VISIBLE);
		}

		// Handlers are installed even on hidden buttons, so a later setter that shows a button
		// needs no extra binding.
		confirmButton.setOnClickListener(new PrimaryClickListener(this));
		neutralButton.setOnClickListener(new SecondaryClickListener(this));
		cancelButton.setOnClickListener(new TertiaryClickListener(this));

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = AppConfig.screenWidth / 10 * 7;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
	}

	@Override
	public void setTitle(int title) {
		// Resolves the string resource through the activity and delegates to
		// setTitle(CharSequence).
		setTitle(activity.getString(title));
	}

	@Override
	public void setTitle(CharSequence title) {
		// Empty titles are ignored, so the title view stays hidden only if no title was ever
		// given.
		if (!TextUtils.isEmpty(title)) {
			titleText = String.valueOf(title);
			if (titleView != null) {
				if (TextUtils.isEmpty(titleText)) {
					titleView.setVisibility(View.GONE);
				} else {
					titleView.setText(titleText);
					titleView.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
