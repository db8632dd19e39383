/*
 * Click listener for one friend row. It holds the column values captured when the row was bound.
 * On click it packs them into an Order and opens the chat screen from the adapter's activity.
 */
package com.prinero.app.activity;

import android.view.View;

import com.prinero.app.model.Order;
import com.prinero.app.util.ActivityNavigator;

final class FriendItemClickListener implements android.view.View.OnClickListener {
    FriendItemClickListener(FriendListAdapter adapter1, String friendId, String jid, long timestamp, String avatarUrl, String nickname, String gender, String age, String detail, String recordUrl, int recordDuration)
    {
        adapter=adapter1;
        this.friendId = friendId;
        this.jid = jid;
        this.timestamp = timestamp;
        this.avatarUrl = avatarUrl;
        this.nickname = nickname;
        this.gender = gender;
        this.age = age;
        this.detail = detail;
        this.recordUrl = recordUrl;
        this.recordDuration = recordDuration;
    }


    /**
     * Builds a new Order on every click. Each Order field is set from exactly one captured value,
     * so the argument order used in FriendListAdapter.getView decides which cursor column ends up
     * in which Order field.
     */
    public final void onClick(View view) {
        final Order order = new Order();
        order.setOrderId(friendId);
        order.setCouponCode(jid);
        order.setUpdatedAt(timestamp);
        order.setBuyerId(avatarUrl);
        order.setOrderNo(nickname);
        order.setShopId(gender);
        order.setShopName(age);
        order.setNote(detail);
        order.setBuyerName(recordUrl);
        order.setOrderStatus(recordDuration);
        ActivityNavigator.openChat(adapter.activity, order, null);
    }

    final String friendId;
    final String jid;
    final long timestamp;
    final String avatarUrl;
    final String nickname;
    final String gender;
    final String age;
    final String detail;
    final String recordUrl;
    final int recordDuration;
    final FriendListAdapter adapter;

}
