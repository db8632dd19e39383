/*
 * Broadcast receiver that refreshes the chat activity's encounter after a gift is sent. It acts
 * only on ACTION_SEND_GIFT_SUCCEED, and only when the broadcast's order equals the one the chat
 * shows.
 */
package com.prinero.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.prinero.app.model.Order;

final class ChatEncounterReceiver extends BroadcastReceiver {
   final OrdealChatActivity activity;

   ChatEncounterReceiver(OrdealChatActivity activity) {
      this.activity = activity;
   }

   public final void onReceive(Context context, Intent intent) {
      if(intent != null) {
         try {
            String action = intent.getAction();
            if(!TextUtils.isEmpty(action) && action.equals("ACTION_SEND_GIFT_SUCCEED")) {
               Order encounter = (Order)intent.getSerializableExtra("EXTRA_ENCOUNTERS");
               // On a match under Order.equals, the received object replaces the stored one. A
               // wrong extra type or a null current encounter throws inside the try and is only
               // logged.
               if(this.activity.encounter.equals(encounter)) {
                  this.activity.encounter = encounter;
                  return;
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }
}
