/*
 * Builds the app's main screen by starting three child activities through the
 * LocalActivityManager: MeActivity on the left, HomeActivity in the center and RightActivity on
 * the right. It places their decor views in the containers that the SlidingMenuView scrolls
 * between as pages 0, 1 and 2. The XMPP service is bound in onResume and unbound in onPause, and
 * the connection status is shown in views inside the home child's view tree. onCreate registers a
 * receiver for the app-update action, released in onDestroy, and starts UpdateService. Back first
 * closes an open side panel, then needs a second press within 2.5 seconds to leave the app. The
 * static instance field lets other code reach this activity.
 */
package com.prinero.app.activity;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinero.app.AppConfig;
import com.prinero.app.BaseActivityGroup;
import com.prinero.app.ExpandState;
import com.prinero.app.GlobalApplication;
import com.prinero.app.PlayState;
import com.prinero.app.R;
import com.prinero.app.dialog.DownloadDialog;
import com.prinero.app.dialog.MessageDialog;
import com.prinero.app.message.BootCompletedReceiver;
import com.prinero.app.message.ConnectConfiguration;
import com.prinero.app.model.NoticeInfo;
import com.prinero.app.model.ResponseStatus;
import com.prinero.app.service.UpdateService;
import com.prinero.app.view.SlideDirection;
import com.prinero.app.view.SlidingMenuView;
import com.prinero.app.yaxim.client.ConnectionListener;
import com.prinero.app.yaxim.client.XmppServiceBinder;
import com.prinero.app.yaxim.client.status.PresenceStatus;
import com.prinero.app.yaxim.client.data.AccountData;
import com.prinero.app.yaxim.client.service.XMPPService;
import com.prinero.app.util.AppUtils;

public class SlidingNewActivity extends BaseActivityGroup {
    /**
     * Assigned in onCreate. onKeyDown reads menuState through it rather than through this.
     */
    public static SlidingNewActivity instance = null;

    /**
     * Starts collapsed. onKeyDown treats LeftExpanded or RightExpanded as an open panel that Back
     * closes first.
     */
    ExpandState menuState = ExpandState.Collected;

    View baseView;
    Handler handler = new Handler();

    private AccountData dataStore;

    private ViewGroup slidingContainer;
    ViewGroup leftContent;
    ViewGroup rightContent;

    private Intent xmppIntent;
    private ServiceConnection xmppConnection;

    /**
     * Checked for null at every use in this file.
     */
    XmppServiceBinder xmppBinder;
    ConnectionListener xmppCallback;

    View homeView;
    public SlidingMenuView slidingMenu;

    private boolean showOffline;
    private PresenceStatus statusMode;
    private String statusMessage;
    TextView errorView;

    /**
     * A value of -1 means no target. It is set from the id of a launch Uri in onNewIntent and
     * reset to -1 by showLeft and showRight.
     */
    long showWhich = -1;
    SlideDirection currentSide = SlideDirection.Left;

    /**
     * Set by the first Back press on the center page. The next Back press exits only while it is
     * still true.
     */
    boolean exitPending = false;

    /**
     * The label is the status text for the mode, with a non-empty message added in parentheses.
     * Example: message "busy" gives "<status text> (busy)", and "" gives the status text alone.
     * statusMessage must not be null, because its length is read.
     */
    public static String getStatusLabel(Context ctx, String mode, String statusMessage) {
        final PresenceStatus status = PresenceStatus.fromString(mode);
        String text = ctx.getString(status.getTextId());
        if (statusMessage.length() > 0) {
            text += " (" + statusMessage + ")";
        }
        return text;
    }

    static void showNoticeDialog(SlidingNewActivity activity, NoticeInfo notice) {
        try {
            // Skips the dialog once the activity is finishing.
            if (!activity.isFinishing()) {
                MessageDialog dialog = new MessageDialog(activity);
                // mode 1 offers a second button
                if (notice.mode == 1) {
                    dialog.setConfirmListener(new SlidingNoticeConfirmListener(activity, notice));
                    dialog.setCancelListener(new SlidingNoticeCancelListener(activity));
                } else {
                    dialog.setConfirmListener(new SlidingNoticeOkListener(activity, notice));
                }
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Offers the new version; a forced update closes the app when it is declined
    static void showUpdateDialog(SlidingNewActivity activity, ResponseStatus versionInfo) {
        DownloadDialog dialog = new DownloadDialog(activity, versionInfo);
        // A retryCount of exactly 1 selects the forced listener pair. Any other value attaches
        // only a positive listener, so the dialog gets no negative action from here.
        if (versionInfo.retryCount == 1) {
            dialog.setPositiveListener(new ForceDownloadDialogListener(activity, versionInfo));
            dialog.setNegativeListener(new ForceCancelDialogListener(activity));
        } else {
            dialog.setPositiveListener(new DownloadConfirmListener(activity, versionInfo));
        }
        dialog.show();
    }

    static void notifyHomePanelShown() {
        // Does nothing when no HomeActivity instance exists.
        if (HomeActivity.instance != null) {
            HomeActivity.instance.onSidePanelShown();
        }
    }

    // Shows the connection error, or the online/offline state
    static void updateConnectionStatus(SlidingNewActivity activity) {
        // The view is looked up again on every call in the home child's view tree, so it always
        // refers to the current homeView.
        activity.errorView = (TextView) activity.homeView.findViewById(R.id.error_view);
        // There are three outcomes. A disconnected binder with an error message shows that
        // message. A connected binder shows the online text. Anything else, including a null
        // binder or a disconnection without an error, shows the offline text. The view is made
        // visible in every case.
        if (activity.xmppBinder != null && !activity.xmppBinder.isConnected()) {
            String error = activity.xmppBinder.getConnectionError();
            if (error != null) {
                activity.errorView.setVisibility(View.VISIBLE);
                activity.errorView.setText(error);
                return;
            }
        }
        if (activity.xmppBinder != null && activity.xmppBinder.isConnected()) {
            activity.errorView.setText(R.string.conn_online);
            activity.errorView.setVisibility(View.VISIBLE);
        } else {
            activity.errorView.setVisibility(View.VISIBLE);
            activity.errorView.setText(R.string.conn_offline);
        }
    }

    static void notifyHomePanelHidden() {
        // Does nothing when no HomeActivity instance exists.
        if (HomeActivity.instance != null) {
            HomeActivity.instance.onSidePanelHidden();
        }
    }

    static AppUpdateReceiver clearUpdateReceiver(SlidingNewActivity activity) {
        // Only drops the reference and returns null. After this, onDestroy's null check skips
        // unregistering.
        activity.updateReceiver = null;
        return null;
    }

    public final void showCenter() {
        // Page 1 is the center. showLeft uses page 0 and showRight uses page 2.
        slidingMenu.scrollToPage(1);
    }

    public final void showLeft(){
        AppUtils.logInfo("showLeft mLeftGroup.bringToFront();");
        // Both side containers share the space behind the center. Bringing one to the front makes
        // it the panel that is drawn while that side is open.
        leftContent.bringToFront();
        currentSide = SlideDirection.Left;
        slidingMenu.scrollToPage(0);

        // Opening a side clears any pending target from the launch Uri, and postInvalidate
        // requests a redraw of the whole base view.
        showWhich = -1;
        //刷新界面
        baseView.postInvalidate();
    }

    public final void showRight(){
        AppUtils.logInfo("showRight mRightGroup.bringToFront();");
        // The right-hand counterpart of showLeft: it raises the right container and scrolls to
        // page 2.
        rightContent.bringToFront();
        currentSide = SlideDirection.Right;
        slidingMenu.scrollToPage(2);

        showWhich = -1;
        //刷新界面
        baseView.postInvalidate();
    }

    /**
     * Accepts null, which onCreate and onResume pass when there is no URL or status message.
     */
    private void setSubtitle(String text) {
        ((TextView) homeView.findViewById(R.id.bar_subtitle)).setText(text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    AppUpdateReceiver updateReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sliding_new);

        // Runs before instance is set and before any view lookup, so only showWhich can be taken
        // from the launch Intent here.
        onNewIntent(getIntent());

        instance = this;

        baseView = findViewById(R.id.base);
        slidingContainer = (ViewGroup) findViewById(R.id.sliding);
        leftContent = (ViewGroup) findViewById(R.id.left_content);
        rightContent = (ViewGroup) findViewById(R.id.right_content);
        slidingMenu = (SlidingMenuView) findViewById(R.id.sliding_menu_view);

        {
            final Intent intent = new Intent(this, MeActivity.class);
            // The class name serves as the child's id in the LocalActivityManager. The child's
            // decor view replaces whatever the container held before.
            Window w = getLocalActivityManager().startActivity(
                    MeActivity.class.getName(), intent);
            final View wd = w.getDecorView();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    AppConfig.menuWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            leftContent.removeAllViews();
            leftContent.addView(wd, params);

            final View leftTitle = findViewById(R.id.left_title);
            {
                ViewGroup.LayoutParams layoutParams = leftTitle.getLayoutParams();
                layoutParams.width = AppConfig.menuWidth;
                leftTitle.setLayoutParams(layoutParams);
            }
        }
        {
            final Intent intent = new Intent(this, RightActivity.class);
            final Window w = getLocalActivityManager().startActivity(
                    RightActivity.class.getName(), intent);
            final View wd = w.getDecorView();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    AppConfig.menuWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            rightContent.removeAllViews();
            rightContent.addView(wd, params);

            final View rightTitle = findViewById(R.id.right_title);
            {
                ViewGroup.LayoutParams layoutParams = rightTitle.getLayoutParams();
                layoutParams.width = AppConfig.menuWidth;
                rightTitle.setLayoutParams(layoutParams);
            }
        }
        {
            final Intent intent = new Intent(this, HomeActivity.class);
            final Window w = getLocalActivityManager().startActivity(
                    HomeActivity.class.getName(), intent);
            // Kept because the status icon, subtitle and error view are all looked up inside this
            // child's view tree later.
            homeView = w.getDecorView();
            slidingContainer.removeAllViews();
            slidingContainer.addView(homeView);
        }

        // Each of the three containers has its own click listener attached.
        slidingContainer.setOnClickListener(new SlidingContainerNoOpClickListener(this));
        leftContent.setOnClickListener(new SlidingLeftNoOpClickListener(this));
        rightContent.setOnClickListener(new SlidingRightNoOpClickListener(this));

        slidingMenu.setPanelListener(new SlidingPanelListener(this));

        dataStore = GlobalApplication.getAccountData(this);
        Log.i("yijian.activity.SlidingActivity", "called registerXMPPService()");
        // Only the Intent, connection and listener are prepared here. Binding happens in onResume
        // and unbinding in onPause.
        xmppIntent = new Intent(this, XMPPService.class);
        xmppIntent.setAction("com.prinero.app.yaxim.client.XMPPSERVICE");
        xmppConnection = new YaximServiceConnection(this);
        xmppCallback = new ConnectionStatusListener(this);

        // Registered here and unregistered in onDestroy, unless clearUpdateReceiver has already
        // dropped it.
        updateReceiver = new AppUpdateReceiver(this);
        IntentFilter updateFilter = new IntentFilter();
        updateFilter.addAction("ACTION_UPDATE_APP");
        registerReceiver(updateReceiver, updateFilter);

        //启动更新检测服务
        try {
            // A failure to start UpdateService is printed and does not stop onCreate.
            Intent intent = new Intent();
            //启动service
            intent.setClass(this, UpdateService.class);
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The subtitle shows the chat session URL, or nothing when there is no session.
        setSubtitle(GlobalApplication.chatSession == null ? null : GlobalApplication.chatSession.getUrl());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // ContentUris.parseId takes the numeric last path segment of the data Uri. Example: a Uri
        // ending in "/7" sets showWhich to 7.
        if (intent != null && intent.getData() != null) {
            showWhich = ContentUris.parseId(intent.getData());
            AppUtils.logDebug("yijian.activity.SlidingActivity", String.format(
                    "EXTRA_SHOW_WHICH w=%s", showWhich));
        }
    }

    @Override
    protected void onPause() {
        // The pause is passed to the child activities first, with the finishing flag, before this
        // activity pauses.
        getLocalActivityManager().dispatchPause(isFinishing());
        super.onPause();
        // The listener is removed from the service before unbinding. A NullPointerException from a
        // missing service object is caught, just like a RemoteException.
        if (xmppBinder != null) {
            try {
                xmppBinder.service.unregisterConnectionListener(xmppCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        Log.i("yijian.activity.SlidingActivity", "called unbindXMPPService()");
        try {
            // Unbinding when not bound throws IllegalArgumentException, which is logged and
            // ignored.
            unbindService(xmppConnection);
        } catch (IllegalArgumentException e) {
            Log.e("yijian.activity.SlidingActivity", "Service wasn't bound!");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and the reset to null keep the receiver from being unregistered twice.
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        // The resume is passed to the child activities before this activity resumes, mirroring
        // onPause.
        getLocalActivityManager().dispatchResume();
        super.onResume();
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        // Defaults apply when nothing is stored: show offline contacts, status "available" and an
        // empty message.
        showOffline = prefs
                .getBoolean("showOffline", true);
        final PresenceStatus mode = PresenceStatus.fromString(prefs.getString(
                "status_mode", PresenceStatus.available.name()));
        final String message = prefs.getString("status_message", "");
        statusMode = mode;
        statusMessage = message;
        final ImageView statusIcon = (ImageView) homeView
                .findViewById(R.id.bar_status);
        // The offline icon is shown unless the binder exists and is connected, its connection
        // state is not 1, and a status mode is set. Only then does the chosen mode's icon appear.
        statusIcon.setImageResource((xmppBinder == null || !xmppBinder
                .isConnected() || xmppBinder.getConnectionState() == 1 || statusMode == null)
                ? PresenceStatus.offline.getDrawableId() : statusMode.getDrawableId());
        // An empty status message clears the subtitle, which also replaces the URL set in
        // onCreate.
        if (statusMessage.equals("")) {
            setSubtitle(null);
        } else {
            setSubtitle(statusMessage);
        }

        Log.i("yijian.activity.SlidingActivity", "called bindXMPPService()");
        // BIND_AUTO_CREATE creates the service if it is not running. The matching unbind is in
        // onPause.
        bindService(xmppIntent, xmppConnection, BIND_AUTO_CREATE);

        // SlidingStateRunnable runs 200 ms later on the main thread, after the bind request has
        // been sent.
        new Handler().postDelayed(new SlidingStateRunnable(this), 200);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back does nothing but is consumed while the home child exists and its swipeState is
            // not Finished.
            if ((HomeActivity.instance == null) || (HomeActivity.instance.swipeState == PlayState.Finished)){
                boolean isLeftSlided = (instance != null) && (instance.menuState == ExpandState.LeftExpanded);
                boolean isRightSlided = (instance != null) && (instance.menuState == ExpandState.RightExpanded);

                // An open left or right panel is closed back to the center page instead of
                // exiting.
                if (isLeftSlided){
                    instance.showCenter();
                } else if (isRightSlided){
                    instance.showCenter();
                } else {
                    //判断是否退出标志
                    if (exitPending) {
                        // This is the second Back press within the window. The persist delay is
                        // reset and applied before the activity finishes.
                        ConnectConfiguration.resetPersistDelay(getApplicationContext());
                        BootCompletedReceiver.applyPersistDelay(getApplicationContext());

                        finish();
                        return super.onKeyDown(keyCode, event);
                    } else {
                        //设置退出标志
                        AppUtils.showToastResId(SlidingNewActivity.this, R.string.msg_exit_message);
                        exitPending = true;
                        // SlidingFlagResetRunnable is posted 2500 ms after the first press, which
                        // bounds the window for the confirming second press.
                        new Handler().postDelayed(new SlidingFlagResetRunnable(this), 2500);
                    }
                }
            }
            // Back is always consumed here except on the exit path, which returns the superclass
            // result.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
