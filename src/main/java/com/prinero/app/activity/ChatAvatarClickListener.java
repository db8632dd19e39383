/*
 * On a tap, logs an analytics event and loads detail for the current friend's order id.
 */
package com.prinero.app.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;
import com.prinero.app.util.GiftListBuilder;

/**
 * 会话头像Listener
 */
final class ChatAvatarClickListener implements android.view.View.OnClickListener {

    final ChatActivity activity;

    ChatAvatarClickListener(ChatActivity chatactivity) {
        activity = chatactivity;
    }

    @Override
    public final void onClick(View view) {
        FlurryAgent.logEvent("chat_avatar");
        // The friend is read at click time, so it is whichever friend the activity holds then.
        new GiftListBuilder().loadDetail(activity, activity.friend.getOrderId(), false, 0);
    }

}
