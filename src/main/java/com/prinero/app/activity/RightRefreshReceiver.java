/*
 * Broadcast receiver that reloads the right-hand menu items whenever ACTION_SHOW_RIGHT arrives;
 * other actions are ignored.
 */
package com.prinero.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class RightRefreshReceiver extends BroadcastReceiver {
   final RightActivity activity;

   RightRefreshReceiver(RightActivity activity) {
      this.activity = activity;
   }

   public final void onReceive(Context context, Intent intent) {
      if(intent.getAction().equals("ACTION_SHOW_RIGHT")) {
         this.activity.loadItems();
      }

   }
}
