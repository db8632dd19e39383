/*
 * Shows a centered progress dialog with a "wave" animation and an optional line of text. Content
 * can be set before or after the dialog is created. Before, it is stored and applied in onCreate;
 * after, setContent updates the text view directly. The window is seven tenths of the screen
 * width, and its height wraps the content.
 */
package com.prinero.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.prinero.app.AppConfig;
import com.prinero.app.R;

public final class LoadingDialog extends Dialog {

	private Context context;
	
	private String content;

	private TextView contentView;
	private View progressView;

	private Animation loadingAnimation;

	public LoadingDialog(Context context) {
		super(context, R.style.NewDialog);

		this.context = context;

		// The back key can cancel the dialog, but taps outside it cannot.
		setCanceledOnTouchOutside(false);
		setCancelable(true);
	}

	public final void setContent(CharSequence content) {
		// Null or empty content is ignored, so earlier text stays and cannot be cleared through
		// this method.
		if (!TextUtils.isEmpty(content)) {
			this.content = String.valueOf(content);

			// contentView is null until onCreate has run, so before that the text is only kept in
			// the field.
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

		setContentView(R.layout.dialog_progress);

		this.contentView = (TextView) findViewById(R.id.content);

		this.progressView = findViewById(R.id.progress);

		loadingAnimation = AnimationUtils.loadAnimation(LoadingDialog.this.context, R.anim.wave);

		if (TextUtils.isEmpty(this.content)) {
			this.contentView.setVisibility(View.GONE);
		} else {
			this.contentView.setText(this.content);
			this.contentView.setVisibility(View.VISIBLE);
		}
		this.progressView.startAnimation(loadingAnimation);

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();

		dialogWindow.setGravity(Gravity.CENTER);
		// The division happens first: a 1080-pixel screen gives 1080/10*7 = 756, and a width not
		// divisible by ten rounds down, so 1085 also gives 756.
		lp.width = AppConfig.screenWidth / 10 * 7;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dialogWindow.setAttributes(lp);
	}
}
