package com.prinero.app.activity;

import android.view.View;

import com.prinero.app.model.GiftInfo;
import com.prinero.app.util.ActivityNavigator;

/**
 * Opens the detail screen for the gift this row was bound to.
 */
final class ReceivedGiftClickListener implements View.OnClickListener {
   final ReceivedGiftsActivity activity;
   final GiftInfo gift;

   ReceivedGiftClickListener(ReceivedGiftsActivity activity, GiftInfo gift) {
      this.activity = activity;
      this.gift = gift;
   }

   public final void onClick(View view) {
      ActivityNavigator.showGiftDialog(this.activity, this.gift);
   }
}
