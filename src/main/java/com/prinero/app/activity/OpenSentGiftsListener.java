/*
 * Click handler on the right-hand menu that opens the sent-gifts screen for a result. It uses
 * request code 111, which differs from the 112 used for received gifts.
 */
package com.prinero.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class OpenSentGiftsListener implements View.OnClickListener {
   final RightActivity activity;

   OpenSentGiftsListener(RightActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      Activity host = this.activity;
      Intent intent = new Intent(this.activity, SentGiftsActivity.class);
      host.startActivityForResult(intent, 111);
   }
}
