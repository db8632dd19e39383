package com.prinero.app.activity;

import android.widget.ListView;

import com.prinero.app.R;
import com.prinero.app.util.AppUtils;

final class FriendListRefresher implements Runnable {

    public final void run()
    {
        AppUtils.logDebug("yijian.activity.FriendActivity", "notifyListView mNotifyChange");
        activity.listView = (ListView)activity.findViewById(R.id.listview);
        activity.rootView = activity.findViewById(R.id.layoutNoTa);
        if (activity.listView.getAdapter().getCount() == 0) {
            activity.rootView.setVisibility(0);
            activity.listView.setVisibility(8);
        } else {
            activity.rootView.setVisibility(8);
            activity.listView.setVisibility(0);
        }
    }

    FriendListRefresher(FriendActivity activity) {
        this.activity = activity;
    }

    final FriendActivity activity;
}
