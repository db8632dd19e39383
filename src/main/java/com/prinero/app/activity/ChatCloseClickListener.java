/*
 * Close button for the chat screen that logs a "chat_close" analytics event before finishing the
 * activity.
 */
package com.prinero.app.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;

final class ChatCloseClickListener implements View.OnClickListener {
   final OrdealChatActivity activity;

   ChatCloseClickListener(OrdealChatActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      FlurryAgent.logEvent("chat_close");
      this.activity.finish();
   }
}
