/*
 * Back button for the received-gifts screen; finishing the activity returns to the screen below
 * it.
 */
package com.prinero.app.activity;

import android.view.View;

final class ReceivedGiftsBackListener implements View.OnClickListener {
   final ReceivedGiftsActivity activity;

   ReceivedGiftsBackListener(ReceivedGiftsActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      this.activity.finish();
   }
}
