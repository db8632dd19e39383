/*
 * On a click in the input box, closes whichever side panel is open. The rich panel is checked
 * first, and the gift panel only when the rich panel is not visible.
 */
package com.prinero.app.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;
import com.prinero.app.R;

/**
 * 聊天输入框
 */
final class ChatInputListener implements android.view.View.OnClickListener {

    final ChatActivity activity;

    ChatInputListener(ChatActivity chatactivity) {
        activity = chatactivity;
    }

    @Override
    public final void onClick(View view) {
        FlurryAgent.logEvent("chat_input");
        // At most one panel is hidden per click.
        if (activity.findViewById(R.id.richAll).getVisibility() == View.VISIBLE) {
            activity.hideRichPanel();
        } else if (activity.findViewById(R.id.gift).getVisibility() == View.VISIBLE) {
            activity.hideGiftPanel();
        }
    }

}
