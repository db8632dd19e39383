/*
 * Dismiss listener for the send loading dialog that re-enables the chat's send button whenever
 * that dialog closes.
 */
package com.prinero.app.activity;

import android.content.DialogInterface;

final class SendDismissListener implements DialogInterface.OnDismissListener {
   final SendChatCallback parent;

   SendDismissListener(SendChatCallback parent) {
      this.parent = parent;
   }

   public final void onDismiss(DialogInterface dialog) {
      this.parent.activity.sendButton.setEnabled(true);
   }
}
