/*
 * Displays an Attachment as a prompt: a title, content, an optional icon loaded from its URL and
 * an optional "+value" label. A single button closes the dialog. Everything is filled once in
 * onCreate from the Attachment given to the constructor, and a null Attachment leaves the layout's
 * defaults. Back and outside taps also cancel it, and the window is centered at nine tenths of the
 * screen width.
 */
package com.prinero.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinero.app.AppConfig;
import com.prinero.app.R;
import com.prinero.app.model.Attachment;

public final class PromptDialog extends Dialog {

	private Activity activity;

	private TextView titleView;
	private TextView contentView;
	private Button cancelButton;
	private ImageView iconView;
	private TextView iconTextView;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private Attachment promptInfo;

	public PromptDialog(Context context, Attachment info) {
		super(context, R.style.NewDialog);

		// The cast throws ClassCastException if the context is not an Activity.
		activity = (Activity) context;
		promptInfo = info;

		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_prompt);

		cancelButton = (Button) findViewById(R.id.butnancel);

		titleView = (TextView) findViewById(R.id.title);

		contentView = (TextView) findViewById(R.id.content);

		iconView = (ImageView) findViewById(R.id.icon);

		iconTextView = (TextView) findViewById(R.id.iconText);

		cancelButton.setOnClickListener(new PromptDismissListener(this));

		if (promptInfo != null) {
			titleView.setText(promptInfo.getTitle());

			contentView.setText(promptInfo.getContent());

			// When the URL is empty, the icon view keeps whatever the layout sets.
			if (!TextUtils.isEmpty(promptInfo.getUrl())) {
				imageLoader.displayImage(promptInfo.getUrl(), iconView);
			}
			// The label is only ever made visible here, so its default visibility in the layout
			// decides whether it shows without a value. A value of "5" shows as "+5".
			if (!TextUtils.isEmpty(promptInfo.getValue())) {

				iconTextView.setVisibility(View.VISIBLE);

				iconTextView.setText("+" + promptInfo.getValue());

			}
		}

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		dialogWindow.setGravity(Gravity.CENTER);
		// For a 1080-pixel screen this gives 1080/10*9 = 972 pixels.
		lp.width = AppConfig.screenWidth / 10 * 9;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dialogWindow.setAttributes(lp);
	}
}
