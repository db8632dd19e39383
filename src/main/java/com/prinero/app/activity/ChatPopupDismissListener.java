/*
 * Dismiss listener that releases the encounter popup once its dialog closes, whichever way it was
 * dismissed.
 */
package com.prinero.app.activity;

import android.content.DialogInterface;

import com.prinero.app.dialog.EncounterDialog;

final class ChatPopupDismissListener implements DialogInterface.OnDismissListener {
   final OrdealChatActivity activity;
   final EncounterDialog popup;

   ChatPopupDismissListener(OrdealChatActivity activity, EncounterDialog popup) {
      this.activity = activity;
      this.popup = popup;
   }

   public final void onDismiss(DialogInterface dialog) {
      this.popup.release();
   }
}
