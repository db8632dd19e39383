/*
 * Broadcast receiver that keeps the received-gifts list in step with friend operations on an
 * order. It handles only ACTION_OPERATE_FRIEND and needs an encounter extra plus a non-zero
 * EXTRA_STATUS. For each handled status it puts the broadcast order into the adapter and redraws
 * the list.
 */
package com.prinero.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.prinero.app.ChatRole;
import com.prinero.app.model.Order;
import com.prinero.app.util.ActivityNavigator;

final class GiftFriendReceiver extends BroadcastReceiver {
   final ReceivedGiftsActivity activity;

   GiftFriendReceiver(ReceivedGiftsActivity activity) {
      this.activity = activity;
   }

   public final void onReceive(Context context, Intent intent) {
      if(intent != null) {
         String action = intent.getAction();
         if(!TextUtils.isEmpty(action) && action.equals("ACTION_OPERATE_FRIEND")) {
            Order encounter = (Order)intent.getSerializableExtra("EXTRA_ENCOUNTERS");
            int status = intent.getIntExtra("EXTRA_STATUS", 0);
            if(encounter != null && status != 0) {
               // Status 1 also opens the order's chat in the Receiver role, while 3 and 5 only
               // update the list. Status 2, status 4, any other value and a missing status (read
               // as 0) change nothing.
               switch(status) {
               case 1:
                  this.activity.adapter.updateOrder(encounter);
                  this.activity.adapter.notifyDataSetChanged();
                  ActivityNavigator.openOrdealChat(this.activity, encounter, ChatRole.Receiver);
                  return;
               case 2:
               case 4:
               default:
                  return;
               case 3:
                  this.activity.adapter.updateOrder(encounter);
                  this.activity.adapter.notifyDataSetChanged();
                  return;
               case 5:
                  this.activity.adapter.updateOrder(encounter);
                  this.activity.adapter.notifyDataSetChanged();
                  return;
               }
            }
         }

      }
   }
}
