/*
 * On a tap on a gift row, logs an analytics event and asks the chat activity to show the gift info
 * bound to that row.
 */
package com.prinero.app.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;
import com.prinero.app.model.GiftInfo;

final class GiftClickListener implements View.OnClickListener {
    final GiftInfo info;
    final ChatMessageAdapter adapter;

    GiftClickListener(ChatMessageAdapter adapter, GiftInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        FlurryAgent.logEvent("chat_gift_show");

        adapter.activity.showGift(info);
    }

}
