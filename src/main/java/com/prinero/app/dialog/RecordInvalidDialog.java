/*
 * Shows a centered message dialog that closes when any part of its layout is tapped. Text set
 * before creation is stored and applied in onCreate; text set afterwards goes straight to the
 * view. Without text the message view is hidden. The window is seven tenths of the screen width.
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
import android.widget.TextView;

import com.prinero.app.AppConfig;
import com.prinero.app.R;

public final class RecordInvalidDialog extends Dialog {

	private Activity activity;

	private String content;

	private TextView contentView;

	public RecordInvalidDialog(Context context) {
		super(context, R.style.NewDialog);

		activity = (Activity) context;

		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	public final void setContent(CharSequence content) {
		// Null or empty content is ignored, so any earlier text stays in place.
		if (!TextUtils.isEmpty(content)) {
			this.content = String.valueOf(content);

			// Before onCreate there is no view yet, so the text is only kept in the field.
			if (contentView != null) {
				if (TextUtils.isEmpty(this.content)) {
					contentView.setVisibility(View.GONE);
				} else {
					contentView.setText(this.content);
					contentView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_record_invalid);

		contentView = (TextView) findViewById(R.id.tvContent);

		// A tap anywhere on the root layout dismisses the dialog, as do the back key and taps
		// outside.
		findViewById(R.id.base).setOnClickListener(new RecordInvalidDismissListener(this));

		if (TextUtils.isEmpty(this.content)) {
			contentView.setVisibility(View.GONE);
		} else {
			contentView.setText(this.content);
			contentView.setVisibility(View.VISIBLE);
		}

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = AppConfig.screenWidth / 10 * 7;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dialogWindow.setAttributes(lp);
	}
}
