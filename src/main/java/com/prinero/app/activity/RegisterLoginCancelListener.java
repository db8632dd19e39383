package com.prinero.app.activity;

import android.content.DialogInterface;

/**
 * Marks the login cancelled when the user backs out of the dialog.
 */
final class RegisterLoginCancelListener implements DialogInterface.OnCancelListener {
   final RegisterLoginCallback parent;

   RegisterLoginCancelListener(RegisterLoginCallback parent) {
      this.parent = parent;
   }

   public final void onCancel(DialogInterface dialog) {
      this.parent.cancelled = true;
   }
}
