/*
 * Base for ActivityGroup screens, following the same lifecycle pattern as the FragmentActivity
 * base. Each callback is logged with the concrete class name. onCreate registers a
 * GroupTokenInvalidReceiver for the token-invalid and finish-app actions, and onDestroy
 * unregisters it. onStart and onStop open and close analytics. onResume starts an AutoLoginTask
 * with a GroupAutoLoginCallback when the saved auto-login date is not today and the global session
 * has a non-empty avatar.
 */
package com.prinero.app;

import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.flurry.android.FlurryAgent;
import com.prinero.app.dialog.PromptDialog;
import com.prinero.app.model.ChatSession;
import com.prinero.app.task.AutoLoginTask;
import com.prinero.app.util.AnalyticsUtils;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.DateUtils;
import com.prinero.app.util.LoginPrefs;
import com.prinero.app.util.ScreenUtils;
import com.prinero.app.util.SessionStorage;

public class BaseActivityGroup extends ActivityGroup {
    /**
     * Holds the receiver between onCreate and onDestroy; it is null before creation and after it
     * has been unregistered.
     */
    GroupTokenInvalidReceiver tokenInvalidReceiver;
    /**
     * Shared ImageLoader singleton. Here it is protected, so only subclasses and package code can
     * reach it.
     */
    protected com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

    /**
     * Shows a session's pending profile once. The profile is cleared before the session becomes
     * global and is saved, so the stored session carries no profile afterwards. Null sessions and
     * sessions without a profile are ignored.
     */
    protected final void showNoticeDialog(ChatSession session) {
        if (session != null && session.getProfile() != null) {
            new PromptDialog(this, session.getProfile()).show();
            session.setProfile(null);
            GlobalApplication.chatSession = session;
            SessionStorage.saveAccount(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppUtils.logDebug("yijian.activity",
                String.format("%s %s", this.getClass().getSimpleName(), "onActivityResult"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Log text is "<simple class name> onCreate" under the "yijian.activity" tag, so each
        // subclass's own name appears.
        AppUtils.logDebug("yijian.activity",
                String.format("%s %s", this.getClass().getSimpleName(), "onCreate"));
        
        // get screen size
        ScreenUtils.initScreenSizes(this);

        // The receiver is given this group so a broadcast can finish it and, for the token case,
        // log out through it.
        tokenInvalidReceiver = new GroupTokenInvalidReceiver(this);
        final IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_TOKEN_INVALID");
        filter.addAction("ACTION_FINISH_APP");
        // Only this app's own broadcasts are heard: not exported on Android 13 and later, and
        // before that only from senders holding the app's signature permission.
        if (Build.VERSION.SDK_INT >= 33) {
            // Uses the flag overload directly; the two-argument override below applies only to
            // other registrations.
            registerReceiver(tokenInvalidReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(tokenInvalidReceiver, filter, AppConfig.BROADCAST_PERMISSION, null);
        }

    }

    /**
     * The screens' own receivers hear this app and the system only: Android 13 and later take the
     * export state with the registration, and Android 14 refuses a receiver registered without it.
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            return super.registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        }
        // Devices below API 33 register as before, without an export flag.
        return super.registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        AppUtils.logDebug("yijian.activity",
                String.format("%s %s", this.getClass().getSimpleName(), "onDestroy"));

        // The reset after unregistering keeps a repeated pass from unregistering again, which
        // would throw IllegalArgumentException.
        if (null != tokenInvalidReceiver) {
            unregisterReceiver(tokenInvalidReceiver);
            tokenInvalidReceiver = null;
        }

        isTaskRoot();

    }

    @Override
    protected void onPause() {
        super.onPause();
        
        AppUtils.logDebug("yijian.activity",
                String.format("%s %s", this.getClass().getSimpleName(), "onPause"));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        
        AppUtils.logDebug("yijian.activity",
                String.format("%s %s", this.getClass().getSimpleName(), "onRestart"));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        
        AppUtils.logDebug("yijian.activity",
                String.format("%s %s", this.getClass().getSimpleName(), "onRestoreInstanceState"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        
        AppUtils.logDebug("yijian.activity",
                String.format("%s %s", this.getClass().getSimpleName(), "onResume"));

        // String comparison against today's date: a null saved date never equals the current date
        // string, so the branch runs whenever no date is stored.
        String loginDate = LoginPrefs.getAutoLoginDate(this);
        String currentDate = DateUtils.getCurrentDate();
        if (!currentDate.equals(loginDate)) {
            // the saved login date is not today: run the delete task for the current session
            ChatSession userSession = GlobalApplication.chatSession;
            // Requires a global session whose avatar is non-null and non-empty; otherwise nothing
            // is started on this resume.
            if (null != userSession
                    && !TextUtils.isEmpty(userSession.getAvatar())) {
                // Uses the group-specific callback so the result is routed back to this
                // ActivityGroup instead of a FragmentActivity screen.
                AutoLoginTask task = new AutoLoginTask(
                        BaseActivityGroup.this, new GroupAutoLoginCallback(BaseActivityGroup.this));
                task.execute(userSession);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Put into the bundle before super.onSaveInstanceState, so the state the framework saves
        // is never without this entry.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
        		"WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
        
        AppUtils.logDebug("yijian.activity",
                String.format("%s %s", this.getClass().getSimpleName(), "onSaveInstanceState"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        
        // Called on each start, paired with the session end in onStop.
        AnalyticsUtils.initAnalytics(this);
        
        AppUtils.logDebug("yijian.activity",
                String.format("%s %s", this.getClass().getSimpleName(), "onStart"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        
        // Ends the analytics session started around onStart. It runs after super.onStop and before
        // the log line.
        FlurryAgent.onEndSession(this);
        
        AppUtils.logDebug("yijian.activity",
                String.format("%s %s", this.getClass().getSimpleName(), "onStop"));
    }
}
