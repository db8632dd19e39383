/*
 * Splash screen that resets the connection delay settings, starts several background tasks and
 * shows a channel image chosen by the pid string resource. If the setting stored under key "1" is
 * enabled, it builds splashAd, passes it profile-derived values and a SplashAdListener, and posts
 * SplashShowRunnable after one second. Otherwise it posts SplashTimeoutRunnable after one second.
 * openNextScreen picks the next screen by login state. Back is swallowed while the splash is
 * shown.
 */
package com.prinero.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.prinero.app.BaseActivity;
import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.message.BootCompletedReceiver;
import com.prinero.app.message.ConnectConfiguration;
import com.prinero.app.message.ConnectReceiver;
import com.prinero.app.model.ChatSession;
import com.prinero.app.model.Setting;
import com.prinero.app.task.AdsStrategyWriteTask;
import com.prinero.app.task.PidCountTask;
import com.prinero.app.task.LpnsStrategyLoadTask;
import com.prinero.app.task.ServiceStartTask;
import com.prinero.app.util.ActivityNavigator;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.ScreenUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SplashActivity extends BaseActivity {
    /**
     * Null unless the setting under key "1" is enabled in onCreate.
     */
    cn.domob.android.ads.t splashAd;

    // Goes on to the next screen depending on the login state
    static void openNextScreen(SplashActivity activity) {
        ChatSession loginInfo = GlobalApplication.chatSession;
        // A session counts as logged in only if it exists and has a non-empty name. Connecting is
        // enabled before either logged-in screen opens.
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getName())) {
            ConnectReceiver.setConnectEnabled(activity.getApplication(), true);
            // A quantity of 1 opens the initial-setup screen. Any other value opens the sliding
            // menu with false.
            if (loginInfo.getQuantity() == 1) {
                ActivityNavigator.openInitialSet(activity);
                activity.overridePendingTransition(R.anim.incoming, R.anim.outgoing);
                activity.finish();
            } else {
                ActivityNavigator.openSlidingMenu(activity, false);
                activity.overridePendingTransition(R.anim.incoming, R.anim.outgoing);
                activity.finish();
            }
        } else {
            // Without a logged-in session, the stored session and cache are cleared before the
            // login screen opens.
            AppUtils.clearSession(activity);
            AppUtils.clearCache(activity);
            ActivityNavigator.openLogin(activity);
            activity.overridePendingTransition(R.anim.incoming, R.anim.outgoing);
            // Every branch uses the same transition and finishes the splash, so it is not left on
            // the back stack.
            activity.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        Log.i("yijian.activity.SplashActivity", "SplashActivity called ConnectConfiguration.resetInterval resetPersist");
        // Each reset is followed by its apply call, first for the interval delay and then for the
        // persist delay.
        ConnectConfiguration.resetIntervalDelay(getApplicationContext());
        BootCompletedReceiver.applyIntervalDelay(getApplicationContext());

        ConnectConfiguration.resetPersistDelay(getApplicationContext());
        BootCompletedReceiver.applyPersistDelay(getApplicationContext());

        View channel = findViewById(R.id.channel);

        // Only these three pid values show a channel image. Any other value leaves the channel
        // view as the layout has it.
        if ("10001".equals(getString(R.string.pid))) {
            channel.setBackgroundResource(R.drawable.default_91);
            channel.setVisibility(View.VISIBLE);
        } else if ("10002".equals(getString(R.string.pid))) {
            channel.setBackgroundResource(R.drawable.default_anzhou);
            channel.setVisibility(View.VISIBLE);
        } else if ("10005".equals(getString(R.string.pid))) {
            channel.setBackgroundResource(R.drawable.default_nmore);
            channel.setVisibility(View.VISIBLE);
        }

        new PidCountTask(this).execute();
        new ServiceStartTask(this).execute();
        new LpnsStrategyLoadTask(this).execute();

        new AdsStrategyWriteTask(this).execute();

        // A missing setting or a disabled one takes the plain one-second timeout path.
        Setting setting = Setting.findByKey("1");

        if (setting != null && setting.isEnabled()) {
            Log.i("DomobSDKDemo", "dmAds.isOpen()");
            splashAd = new cn.domob.android.ads.t(
                    this, "YOUR_DOMOB_PUBLISHER_ID", "YOUR_DOMOB_PLACEMENT_ID",
                    cn.domob.android.ads.u.DomobSplashModeFullScreen);

            if (GlobalApplication.profile != null){
                splashAd.a(setting.getLabel());

                //生日转换成yyyyMMdd格式
                String birthday = GlobalApplication.profile.getBirthday();
                // The stored birthday is parsed as yyyy-MM-dd and reformatted as yyyyMMdd.
                // Example: "1990-05-03" becomes "19900503".
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                String birthday1 = null;
                // Only a birthday that parses as yyyy-MM-dd is passed on, in yyyyMMdd form; none
                // set (null) passes nothing.
                try {
                    Date date = dateFormat.parse(birthday);
                    birthday1 = simpleDateFormat.format(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(birthday1)) {
                    splashAd.c(birthday1);
                }

                String gender = GlobalApplication.profile.getLocation();
                // Only the exact value "女" becomes "female". Anything else, including null,
                // becomes "male".
                if ("女".equals(gender)) {
                    gender = "female";
                } else {
                    gender = "male";
                }

                splashAd.b(gender);
            }

            splashAd.a(new SplashAdListener(this));
            // Both paths wait 1000 ms before the next step, but only this one has a listener
            // attached to splashAd.
            new Handler().postDelayed(new SplashShowRunnable(this), 1000);

        } else {
            new Handler().postDelayed(new SplashTimeoutRunnable(this), 1000);
        }

        final View root = findViewById(R.id.splash);
        ScreenUtils.enableHardwareLayer(root);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed without effect while the splash is shown. Other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //press back
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
