/*
 * Runnable that shows the empty-state layout when the friend adapter has no rows and shows the
 * list otherwise. It looks up both views again on each run and stores them back into the
 * activity's fields.
 */
package com.prinero.app.activity;

import android.view.View;
import android.widget.ListView;

import com.prinero.app.R;
import com.prinero.app.util.AppUtils;

final class FriendListRefresher implements Runnable {

    public final void run()
    {
        AppUtils.logDebug("yijian.activity.FriendActivity", "notifyListView mNotifyChange");
        activity.listView = (ListView)activity.findViewById(R.id.listview);
        activity.rootView = activity.findViewById(R.id.layoutNoTa);
        // The list view must already have its adapter set, because getAdapter is read here.
        if (activity.listView.getAdapter().getCount() == 0) {
            activity.rootView.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        } else {
            activity.rootView.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
        }
    }

    FriendListRefresher(FriendActivity activity) {
        this.activity = activity;
    }

    final FriendActivity activity;
}
