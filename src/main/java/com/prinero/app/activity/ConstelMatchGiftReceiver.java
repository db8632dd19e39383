/*
 * Receives gift-sent broadcasts and swaps the entry carried in the intent into the activity's best
 * match or its match list, so the screen holds the updated copy.
 */
package com.prinero.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.prinero.app.model.Commodity;
import com.prinero.app.model.Order;

class ConstelMatchGiftReceiver extends BroadcastReceiver {
	final ConstelMatchActivity activity;

	ConstelMatchGiftReceiver(ConstelMatchActivity a) {
		activity = a;
	}

	public final void onReceive(Context ctx, Intent intent) {
		if (intent == null)
			return;
		try {
			String action = intent.getAction();
			// Nothing to update when the action is missing or neither the best match nor the list
			// has been loaded.
			if (TextUtils.isEmpty(action)
					|| activity.bestMatch == null && activity.matches == null)
				return;
			if (action.equals("ACTION_SEND_GIFT_SUCCEED")) {
				Order s = (Order) intent
						.getSerializableExtra("EXTRA_ENCOUNTERS");
				if (s instanceof Commodity) {
					Commodity en = (Commodity) s;
					// equals finds the matching entry even when the incoming object is a different
					// instance; replacing it keeps the data from the broadcast.
					if (activity.bestMatch != null
							&& activity.bestMatch.equals(en)) {
						activity.bestMatch = en;
					} else if (activity.matches != null) {
						// indexOf returns -1 for entries not in the list, and those are ignored.
						int pos = activity.matches.indexOf(en);
						if (pos >= 0) {
							activity.matches.set(pos, en);
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure, such as a bad cast of the extra, is printed and dropped so the receiver
			// never throws.
			e.printStackTrace();
		}
	}
}
