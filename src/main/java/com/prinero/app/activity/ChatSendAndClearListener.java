package com.prinero.app.activity;

import android.view.View;

/**
 * Runs the two activity steps in this fixed order on click.
 */
final class ChatSendAndClearListener implements View.OnClickListener {
   final OrdealChatActivity activity;

   ChatSendAndClearListener(OrdealChatActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      OrdealChatActivity.access$2300(this.activity);
      OrdealChatActivity.access$2600(this.activity);
   }
}
