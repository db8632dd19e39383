/*
 * Click handler on the right-hand menu that opens the received-gifts screen for a result. It uses
 * request code 112, which differs from the 111 used for sent gifts.
 */
package com.prinero.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class OpenReceivedGiftsListener implements View.OnClickListener {
   final RightActivity activity;

   OpenReceivedGiftsListener(RightActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      Activity host = this.activity;
      Intent intent = new Intent(this.activity, ReceivedGiftsActivity.class);
      host.startActivityForResult(intent, 112);
   }
}
