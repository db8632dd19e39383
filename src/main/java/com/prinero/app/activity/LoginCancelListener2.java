package com.prinero.app.activity;

import android.content.DialogInterface;

/**
 * Marks the login cancelled when the user backs out of the dialog.
 */
final class LoginCancelListener2 implements DialogInterface.OnCancelListener {
   final RegisterLoginCallback parent;

   LoginCancelListener2(RegisterLoginCallback parent) {
      this.parent = parent;
   }

   public final void onCancel(DialogInterface dialog) {
      this.parent.cancelled = true;
   }
}
