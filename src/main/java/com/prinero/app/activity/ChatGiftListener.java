/*
 * On click, toggles the gift panel when a gift list is already cached in the application, or
 * otherwise starts a background load of that list.
 */
package com.prinero.app.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;
import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.task.GiftListLoadTask;

/**
 * 送礼物
 */
final class ChatGiftListener implements android.view.View.OnClickListener {

    final ChatActivity activity;

    ChatGiftListener(ChatActivity chatactivity) {
        activity = chatactivity;
    }

    @Override
    public final void onClick(View view) {
        FlurryAgent.logEvent("chat_gift");
        // A null or empty cache means a click loads gifts instead of toggling.
        if (GlobalApplication.giftList != null && GlobalApplication.giftList.size() != 0) {
            // Current visibility of the gift view picks the direction.
            if (activity.findViewById(R.id.gift).getVisibility() == View.VISIBLE) {
                activity.hideGiftPanel();
            } else {
                activity.showGiftPanel();
            }
        } else {
            (new GiftListLoadTask(activity.getApplicationContext(), new ChatGiftLoadCallback(activity, true))).execute();
        }
    }

}
