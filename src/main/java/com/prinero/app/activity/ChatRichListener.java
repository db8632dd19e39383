/*
 * Toggles the rich panel on click after logging an analytics event.
 */
package com.prinero.app.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;
import com.prinero.app.R;
import com.prinero.app.util.AppUtils;

/**
 * 更多
 */
final class ChatRichListener implements android.view.View.OnClickListener {

    final ChatActivity activity;

    ChatRichListener(ChatActivity chatactivity) {
        activity = chatactivity;
    }

    @Override
    public final void onClick(View view) {
        FlurryAgent.logEvent("chat_rich");
        if (activity.findViewById(R.id.richAll).getVisibility() == View.VISIBLE) {
            activity.hideRichPanel();
        } else {
            // Opening hides the soft keyboard first so it does not cover the panel; closing leaves
            // the keyboard alone.
            AppUtils.hideKeyboard(activity);
            activity.showRichPanel();
        }
    }

}
