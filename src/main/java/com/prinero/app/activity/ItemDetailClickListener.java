/*
 * Toggles audio on the home screen for a tapped item by passing the Order's buyer name and status
 * to HomeActivity.toggleAudio.
 */
package com.prinero.app.activity;

import android.view.View;

import com.prinero.app.model.Order;

final class ItemDetailClickListener implements View.OnClickListener {
    final HomeActivity activity;
    final Order item;
    
    ItemDetailClickListener(HomeActivity activity, Order item) {
        this.activity = activity;
        this.item = item;
    }
    
    @Override
    public final void onClick(View v) {
        HomeActivity.toggleAudio(activity, item.getBuyerName(), item.getOrderStatus());
    }
}
