/*
 * Click handler for the secretTas label that opens GuessActivity for the message id captured by
 * SecretTasUpdater. It passes that id as EXTRA_MESSAGE_ID and starts the activity for a result
 * with request code 105.
 */
package com.prinero.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class SecretTasClickListener implements View.OnClickListener {
   final SecretTasUpdater parent;

   SecretTasClickListener(SecretTasUpdater parent) {
      this.parent = parent;
   }

   public final void onClick(View view) {
      Activity host = this.parent.activity;
      int messageId = this.parent.messageId;
      Intent intent = new Intent(host, GuessActivity.class);
      intent.putExtra("EXTRA_MESSAGE_ID", messageId);
      host.startActivityForResult(intent, 105);
   }
}
