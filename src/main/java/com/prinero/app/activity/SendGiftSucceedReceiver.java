/*
 * Receives the gift-sent broadcast and adds the Order from its EXTRA_ENCOUNTERS extra to
 * SentGiftsActivity's adapter, so the list gains the new order without a reload.
 */
package com.prinero.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.prinero.app.model.Order;

final class SendGiftSucceedReceiver extends BroadcastReceiver {

	final SentGiftsActivity sentGiftsActivity;
	
	SendGiftSucceedReceiver(SentGiftsActivity sentGiftsActivity) {
		this.sentGiftsActivity = sentGiftsActivity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent == null)
			return;
		
		try {			
			String action = intent.getAction();
			// Null or empty actions are ignored, and any exception while reading the extra or
			// adding the order is printed and dropped.
			if (! TextUtils.isEmpty(action)) {
				if (action.equals("ACTION_SEND_GIFT_SUCCEED")) {					
					Order order = (Order)intent.getSerializableExtra("EXTRA_ENCOUNTERS");
					sentGiftsActivity.adapter.addOrder(order);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
