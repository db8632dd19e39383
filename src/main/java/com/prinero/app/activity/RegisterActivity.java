package com.prinero.app.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import com.flurry.android.FlurryAgent;
import com.prinero.app.BaseActivity;
import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.model.ChatSession;
import com.prinero.app.task.LoginTask;
import com.prinero.app.util.ActivityNavigator;
import com.prinero.app.util.DialogUtils;
import com.prinero.app.util.LoginPrefs;
import com.prinero.app.util.SessionStorage;

/**
 * 邮箱账号登录：输入邮箱和密码，登录结果与第三方登录相同
 */
public class RegisterActivity extends BaseActivity {
	EditText accountInput;
	private EditText passwordInput;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		FlurryAgent.logEvent("register_show");

		findViewById(R.id.right).setOnClickListener(new RegisterBackListener(this));
		accountInput = (EditText) findViewById(R.id.account);
		// 上次登录成功的邮箱
		accountInput.setText(getSharedPreferences(LoginPrefs.getPrefsName(true), MODE_PRIVATE).getString("email", ""));
		passwordInput = (EditText) findViewById(R.id.password);
		passwordInput.setOnKeyListener(new RegisterKeyListener(this));
		findViewById(R.id.ok).setOnClickListener(new RegisterSubmitListener(this));
	}

	// 提交登录，login 接口从 title 读邮箱、从 city 读密码
	static void submit(RegisterActivity activity) {
		FlurryAgent.logEvent("register_submit");
		ChatSession session = new ChatSession();
		session.setTitle(activity.accountInput.getText().toString().trim());
		session.setCity(activity.passwordInput.getText().toString());
		new LoginTask(activity, new RegisterLoginCallback(activity)).execute(session);
	}

	static void showBlackListDialog(RegisterActivity activity) {
		Dialog dialog = DialogUtils.createDialog(activity, null, null,
				R.string.black_list_title, R.string.black_list_content,
				R.string.ok, 0);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
	}

	// 新用户先完善资料
	static void onNewUserLogin(RegisterActivity activity, ChatSession session) {
		GlobalApplication.chatSession = session;
		SessionStorage.saveAccount(activity);
		ActivityNavigator.openInitialSet(activity);
		leave(activity);
	}

	static void onLoginSuccess(RegisterActivity activity, ChatSession session) {
		GlobalApplication.chatSession = session;
		SessionStorage.saveAccount(activity);
		ActivityNavigator.openSlidingMenu(activity, true);
		leave(activity);
	}

	// 登录界面也一并关闭
	private static void leave(RegisterActivity activity) {
		if (LoginActivity.instance != null) {
			LoginActivity.instance.finish();
		}
		activity.overridePendingTransition(R.anim.incoming, R.anim.outgoing);
		activity.finish();
	}
}
