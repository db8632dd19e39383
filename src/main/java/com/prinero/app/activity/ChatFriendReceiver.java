/*
 * Broadcast receiver that closes the chat screen when a friend operation is reported for an order.
 * It reacts only to ACTION_OPERATE_FRIEND and needs both an encounter extra and a non-zero
 * EXTRA_STATUS.
 */
package com.prinero.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.prinero.app.model.Order;

final class ChatFriendReceiver extends BroadcastReceiver {
   final OrdealChatActivity activity;

   ChatFriendReceiver(OrdealChatActivity activity) {
      this.activity = activity;
   }

   public final void onReceive(Context context, Intent intent) {
      if(intent != null) {
         String action = intent.getAction();
         if(!TextUtils.isEmpty(action) && action.equals("ACTION_OPERATE_FRIEND")) {
            Order encounter = (Order)intent.getSerializableExtra("EXTRA_ENCOUNTERS");
            int status = intent.getIntExtra("EXTRA_STATUS", 0);
            if(encounter != null && status != 0) {
               // Status 1 or 3 finishes the activity, while 2 or any other value leaves it open. A
               // missing status reads as 0 and is already skipped above.
               switch(status) {
               case 1:
                  this.activity.finish();
                  return;
               case 2:
               default:
                  return;
               case 3:
                  this.activity.finish();
                  return;
               }
            }
         }

      }
   }
}
