/*
 * Send button for the chat screen that submits the user's input for the encounter the activity
 * currently holds.
 */
package com.prinero.app.activity;

import android.view.View;

final class ChatSendClickListener implements View.OnClickListener {
   final OrdealChatActivity activity;

   ChatSendClickListener(OrdealChatActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      this.activity.sendInput(this.activity.encounter);
   }
}
