/*
 * Refresh button for the chat screen; each click calls the activity's refresh().
 */
package com.prinero.app.activity;

import android.view.View;

final class ChatRefreshClickListener implements View.OnClickListener {
   final OrdealChatActivity activity;

   ChatRefreshClickListener(OrdealChatActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      this.activity.refresh();
   }
}
