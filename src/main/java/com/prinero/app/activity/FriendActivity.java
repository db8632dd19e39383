/*
 * Shows a friend list whose rows come through a loader: FriendLoaderCallbacks feed a
 * FriendListAdapter built over the friendColumns names, and a FriendSyncTask is started on
 * creation. Refresh requests go through notifyListView, which throttles them using notifyHandler,
 * lastNotifyTime and the FriendListRefresher runnable. The root layout is sized to the screen
 * height minus the status bar.
 */
package com.prinero.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prinero.app.BaseActivity;
import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.util.AppUtils;

public class FriendActivity extends BaseActivity {
  ListView listView;
  FriendListAdapter adapter;
  View rootView;
  /**
   * These column names go to the adapter along with viewIds, which is empty.
   */
  static final String[] friendColumns = new String[] { "_id", "owner_id",
      "account_id", "jid", "meet_time", "nickname", "avatar_url", "gender",
      "age", "detail", "date", "record_url", "record_duration" };
  private static final int[] viewIds = new int[] {};

  private TextView titleView;
  private View rightButton;

  // Refreshes the list at once, or defers the refresh when calls come in quick succession
  static void notifyListView(FriendActivity activity) {
    AppUtils.logDebug("yijian.activity.FriendActivity", "notifyListView");
    // Dropping any pending refresh first keeps at most one delayed refresh queued.
    activity.notifyHandler.removeCallbacks(activity.notifyChange);
    long currentTimeMillis = System.currentTimeMillis();
    // Example: lastNotifyTime starts at 0, so the first call runs at once. A call 300 ms later is
    // deferred by 200 ms, and each further call within a second cancels and re-posts it.
    if (currentTimeMillis > activity.lastNotifyTime + 1000L) {
      AppUtils.logDebug("yijian.activity.FriendActivity",
          "notifyListView mNotifyChange.run()");
      activity.notifyChange.run();
    } else {
      activity.notifyHandler.postDelayed(activity.notifyChange, 200L);
      AppUtils.logDebug("yijian.activity.FriendActivity",
          "notifyListView postDelayed.run()");
    }
    // The time is stored on both branches, so calls under a second apart keep deferring, and the
    // last of them still runs 200 ms after it.
    activity.lastNotifyTime = currentTimeMillis;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  private Handler handler = new Handler();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_friend);
    View rootView = findViewById(R.id.layoutRoot);
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    int height = metrics.heightPixels;
    int statusBarHeight = 0;
    // getIdentifier returns 0 when the platform has no such dimen, and the full screen height is
    // then used.
    int statusBarHeightId = getResources().getIdentifier("status_bar_height",
        "dimen", "android");
    if (statusBarHeightId > 0) {
      statusBarHeight = getResources()
          .getDimensionPixelSize(statusBarHeightId);
    }

    // Example: a 1920 px screen with a 72 px status bar gives a 1848 px tall root.
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, height - statusBarHeight);
    rootView.setLayoutParams(params);
    listView = (ListView) findViewById(R.id.listview);
    adapter = new FriendListAdapter(this, friendColumns, viewIds);
    listView.setAdapter(adapter);
    listView.setSelection(0);

    // loaderCallbacks is usable here because field initializers run at construction, before
    // onCreate, even though the field is declared further down.
    getSupportLoaderManager().initLoader(0, null, loaderCallbacks);
    titleView = (TextView) findViewById(R.id.title);
    titleView.setVisibility(View.VISIBLE);
    // If menuItems has fewer than three entries, or any other exception is thrown, it is swallowed
    // and the title keeps its layout text.
    try {
      titleView.setText(GlobalApplication.menuItems.get(2).getFirst());
    } catch (Exception e) {}
    rightButton = findViewById(R.id.right);
    rightButton.setOnClickListener(new FriendFinishListener(this));
    FriendSyncTask friendSyncTask = new FriendSyncTask(this);
    friendSyncTask.execute();
  }

  Handler notifyHandler = new Handler();
  long lastNotifyTime = 0;
  /**
   * Holds this activity. notifyListView either runs it directly or posts it to notifyHandler.
   */
  Runnable notifyChange = new FriendListRefresher(this);
  LoaderCallbacks loaderCallbacks = new FriendLoaderCallbacks(this);

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }
}
