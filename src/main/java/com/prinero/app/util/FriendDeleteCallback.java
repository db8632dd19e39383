/*
 * When the dialog reports an order to forget, deletes that friend through the activity's content
 * resolver and then finishes the activity that hosted the dialog.
 */
package com.prinero.app.util;

import android.app.Activity;

import com.prinero.app.dialog.OnForgetListener;
import com.prinero.app.message.FriendProvider;
import com.prinero.app.model.Order;

final class FriendDeleteCallback implements OnForgetListener
{
	FriendDeleteCallback(GiftListBuilder outer, Activity activity)
    {
        this.outer = outer;
        this.activity = activity;
    }

	final GiftListBuilder outer;
    final Activity activity;

    @Override
	public final void onForget(Order order){
    	FriendProvider.deleteFriend(activity.getContentResolver(), order);
        activity.finish();
    }
}
