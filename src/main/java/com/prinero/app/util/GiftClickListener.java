/*
 * Click handler for gift views in the order's tags section that opens the gift dialog for the gift
 * captured at construction.
 */
package com.prinero.app.util;

import android.app.Activity;
import android.view.View;

import com.prinero.app.model.GiftInfo;

final class GiftClickListener implements View.OnClickListener {
    final Activity activity;
    final GiftInfo info;

    GiftClickListener(Activity activity, GiftInfo info)
    {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void onClick(View v)
    {
        ActivityNavigator.showGiftDialog(activity, info);
    }
}
