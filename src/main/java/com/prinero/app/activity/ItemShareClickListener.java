/*
 * On tap, creates a new GiftListBuilder and loads detail for the bound Order's id with the
 * arguments true and 0; each click gets its own builder.
 */
package com.prinero.app.activity;

import android.view.View;

import com.prinero.app.model.Order;
import com.prinero.app.util.GiftListBuilder;

final class ItemShareClickListener implements View.OnClickListener {
    final HomeActivity activity;
    final Order item;
    
    ItemShareClickListener(HomeActivity activity, Order item) {
        this.activity = activity;
        this.item = item;
    }
    
    @Override
    public final void onClick(View v) {
        new GiftListBuilder().loadDetail(activity, item.getOrderId(), true, 0);
    }
}
