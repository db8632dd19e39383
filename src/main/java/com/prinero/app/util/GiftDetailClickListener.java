/*
 * Click handler for gift views in the reviews section. Like the tags handler, it opens the gift
 * dialog for its captured gift.
 */
package com.prinero.app.util;

import android.app.Activity;
import android.view.View;

import com.prinero.app.model.GiftInfo;

final class GiftDetailClickListener implements View.OnClickListener
{
	final Activity activity;
    final GiftInfo info;
    
	GiftDetailClickListener(Activity activity, GiftInfo info)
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
