package com.prinero.app.activity;

import android.app.Activity;
import android.view.View;

import com.prinero.app.model.Order;
import com.prinero.app.util.ActivityNavigator;

final class FriendItemClickListener implements android.view.View.OnClickListener {
    FriendItemClickListener(FriendListAdapter adapter1, String id, String productId, long startDate, String adrress, String startDistrict, String endCity, String endAddress, String conDate, String buyerName, int status)
    {
        adapter=adapter1;
        friendId = id;
        couponCode = productId;
        timestamp = startDate;
        nickname = adrress;
        avatarUrl = startDistrict;
        signature = endCity;
        location = endAddress;
        dateText = conDate;
        extra = buyerName;
        position = status;
    }


    public final void onClick(View view) {
        final Order order = new Order();
        order.setOrderId(friendId);
        order.setCouponCode(couponCode);
        order.setUpdatedAt(timestamp);
        order.setBuyerId(nickname);
        order.setOrderNo(avatarUrl);
        order.setShopId(signature);
        order.setShopName(location);
        order.setNote(dateText);
        order.setBuyerName(extra);
        order.setOrderStatus(position);
        ActivityNavigator.openChat((Activity) adapter.activity, order, (String) null);
    }

    final String friendId;
    final String couponCode;
    final long timestamp;
    final String nickname;
    final String avatarUrl;
    final String signature;
    final String location;
    final String dateText;
    final String extra;
    final int position;
    final FriendListAdapter adapter;

}
