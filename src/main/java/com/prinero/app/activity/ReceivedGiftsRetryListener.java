/*
 * Retry click handler for the received-gifts screen that calls the activity's reload().
 */
package com.prinero.app.activity;

import android.view.View;

final class ReceivedGiftsRetryListener implements View.OnClickListener {
   final ReceivedGiftsActivity activity;

   ReceivedGiftsRetryListener(ReceivedGiftsActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      this.activity.reload();
   }
}
