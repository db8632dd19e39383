/*
 * On click, loads detail for the product captured at construction through a new gift-list builder
 * bound to the activity.
 */
package com.prinero.app.activity;

import android.view.View;

import com.prinero.app.model.Product;
import com.prinero.app.util.GiftListBuilder;

final class BlessShareListener implements android.view.View.OnClickListener {

    final BlessActivity blessActivity;
    final Product model;

    BlessShareListener(BlessActivity blessactivity, Product product) {
        blessActivity = blessactivity;
        model = product;
    }

    @Override
    public final void onClick(View view) {
        // The product's right id is the key, and the flag and number are passed as given.
        new GiftListBuilder().loadDetail(blessActivity, model.getRightId(), true, 1);
    }

}
