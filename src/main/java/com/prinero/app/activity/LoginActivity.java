/*
 * Login screen offering QQ sign-in, Weibo sign-in and registration, above a wrapping welcome pager
 * with a dot indicator. onCreate builds the objects held in qqAuth and weiboSsoHandler, wires
 * listener classes that call back into the static helpers here, and scales the first welcome
 * view's top margin to the screen height. After sign-in, onLoginSuccess opens the sliding menu,
 * while onNewUserLogin resets the session count and opens the initial profile screen. Both replace
 * the global session, save the account and finish this screen.
 */
package com.prinero.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.flurry.android.FlurryAgent;
import com.prinero.app.AppConfig;
import com.prinero.app.BaseActivity;
import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.model.ChatSession;
import com.prinero.app.util.SessionStorage;
import com.prinero.app.util.ActivityNavigator;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.DialogUtils;
import com.prinero.app.view.HorizontalPager;

public class LoginActivity extends BaseActivity {

	private View weiboButton;

	Handler handler;
	Runnable pageRunnable;

	HorizontalPager pager;
	RadioGroup dotGroup;
	com.tencent.tauth.d qqAuth;
	com.weibo.sdk.android.e weiboSsoHandler;
	com.weibo.sdk.android.a.a weiboAuth;

	/**
	 * Static handle to the latest instance, replaced by each onCreate and cleared by its onDestroy.
	 */
	public static LoginActivity instance;

	private View registerButton;

	boolean loginPending = false;

	private View qqButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login);

		FlurryAgent.logEvent("login_show");
		qqAuth = com.tencent.tauth.d.a("YOUR_QQ_APP_ID", getApplicationContext());
		weiboSsoHandler = com.weibo.sdk.android.e.a("YOUR_WEIBO_APP_KEY",
				"http://www.app.example/oauth2");

		instance = this;
		weiboButton = findViewById(R.id.butn_weibo);
		qqButton = findViewById(R.id.butn_qq);
		registerButton = findViewById(R.id.butn_register);
		registerButton.setOnClickListener(new RegisterClickListener(
				LoginActivity.this));

		weiboButton.setOnClickListener(new WeiboLoginClickListener(
				LoginActivity.this));

		qqButton.setOnClickListener(new QqLoginClickListener(
				LoginActivity.this));

		pager = (HorizontalPager) findViewById(R.id.pager);
		dotGroup = (RadioGroup) findViewById(R.id.dot);
		// infinite lets the pager wrap around, and showNextPage also wraps by taking the page
		// index modulo the child count.
		pager.infinite = true;
		pager.setPageSelectListener(new RadioSelectionListener(
				LoginActivity.this));
		dotGroup.setOnCheckedChangeListener(new LoginDotCheckListener(
				LoginActivity.this));

		// Every welcome page gets its own instance of the same click listener class.
		for (int i = 0; i < pager.getChildCount(); i++) {
			pager.getChildAt(i).setOnClickListener(new LoginPageClickListener(this));
		}
		float TOP_MARGIN = 140;
		int usableHeight = AppConfig.screenHeight
				- AppUtils.getStatusBarHeight(qqButton);
		// TOP_MARGIN is scaled by the usable height over 800. With a 1280 screen and a 50 status
		// bar: 140 * 1230 / 800 = 215.25, cast down to 215.
		int topMargin = (int) (TOP_MARGIN * usableHeight / 800);
		View v = findViewById(R.id.wel1);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v
				.getLayoutParams();
		params.topMargin = topMargin;
		v.setLayoutParams(params);

		// The test panel with the local-network toggle shows only in test mode; any failure there
		// is printed and ignored, so the login screen still opens.
		if (AppConfig.testMode)
			try {
				findViewById(R.id.layout_test).setVisibility(View.VISIBLE);
				ToggleButton network = (ToggleButton) findViewById(R.id.network);
				network.setChecked(AppConfig.useLocalNetwork);
				network.setOnCheckedChangeListener(new LocalNetworkToggleListener(
						LoginActivity.this));
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The handle is dropped with its screen, so a closed screen is not kept.
		if (instance == this) {
			instance = null;
		}
	}

	final void showBlackListDialog() {
		try {
			// Cancelling is turned off below, so back presses and outside touches do not close
			// this notice.
			Dialog dialog = DialogUtils.createDialog(this, null, null,
					R.string.black_list_title, R.string.black_list_content,
					R.string.ok, 0);

			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// In test mode, takes the location typed into the test fields
	static void applyTestLocation(LoginActivity activity) {
		// Both fields must be non-empty before either value is used. A non-numeric entry throws in
		// parseDouble and the exception is printed; if the latitude parses but the longitude
		// fails, only customLatitude is updated.
		if (AppConfig.testMode) {
			try {
				TextView latView = (TextView) activity.findViewById(R.id.lat);
				TextView lonView = (TextView) activity.findViewById(R.id.lon);
				if (!TextUtils.isEmpty(latView.getText())
						&& !TextUtils.isEmpty(lonView.getText().toString())) {
					AppConfig.customLatitude = Double.parseDouble(latView.getText()
							.toString());
					AppConfig.customLongitude = Double.parseDouble(lonView.getText()
							.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	static void onLoginSuccess(LoginActivity activity, ChatSession session) {
		try {
			// The global session is replaced before the account is saved and the menu opens. The
			// transition is set right after the next screen starts and before finish.
			GlobalApplication.chatSession = session;
			SessionStorage.saveAccount(activity);
			ActivityNavigator.openSlidingMenu(activity, true);
			activity.overridePendingTransition(R.anim.incoming, R.anim.outgoing);
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void onNewUserLogin(LoginActivity activity, ChatSession session) {
		try {
			GlobalApplication.chatSession = session;
			// A new user's count is reset to 0 before the account is saved, then the initial
			// profile screen opens instead of the menu.
			session.setCount(0);
			SessionStorage.saveAccount(activity);
			ActivityNavigator.openInitialSet(activity);
			activity.overridePendingTransition(R.anim.incoming, R.anim.outgoing);
			activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static void showNextPage(LoginActivity activity) {
		// Wraps to the first page: with 3 pages, current page 2 gives (2 + 1) % 3 = 0.
		int next = (activity.pager.getCurrentPage() + 1)
				% activity.pager.getChildCount();
		activity.pager.setCurrentPage(next);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Request 106 with an error extra of 1 shows the black-list notice; a missing extra
			// defaults to 0 and shows nothing. Every other request goes to weiboAuth and qqAuth,
			// each only when non-null.
			if (requestCode == 106 && data != null) {

				if (data.getIntExtra("error", 0) == 1)
					showBlackListDialog();
			} else {
				if (weiboAuth != null)
					weiboAuth.a(requestCode, resultCode, data);
				if (qqAuth != null)
					qqAuth.a(requestCode, resultCode, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
