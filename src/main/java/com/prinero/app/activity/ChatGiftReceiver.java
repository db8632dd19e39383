/*
 * Listens for the gift-sent broadcast on behalf of the chat activity. When the order in the
 * broadcast equals the activity's current order, it replaces the activity's order with the
 * received instance, posts a chat message for the gift and refreshes the list.
 */
package com.prinero.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.prinero.app.model.GiftInfo;
import com.prinero.app.model.Order;

final class ChatGiftReceiver extends BroadcastReceiver {
    final ChatActivity activity;

    ChatGiftReceiver(ChatActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        try {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            // Other actions are ignored. Any exception raised while reading the extras or sending
            // is printed, and the broadcast is dropped.
            if (action.equals("ACTION_SEND_GIFT_SUCCEED")) {
                Order order = (Order) intent.getSerializableExtra("EXTRA_ENCOUNTERS");
                GiftInfo gift = (GiftInfo) intent.getSerializableExtra("EXTRA_GIFT");

                if (activity.order.equals(order)) {
                    activity.order = order;

                    activity.sendGiftMessage(gift);

                    // 刷新消息
                    activity.refreshMessages();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
