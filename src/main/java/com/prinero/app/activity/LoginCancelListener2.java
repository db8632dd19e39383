package com.prinero.app.activity;

import android.content.DialogInterface;

/**
 * Marks the login cancelled when the user backs out of the dialog.
 */
final class LoginCancelListener2 implements DialogInterface.OnCancelListener {
   final LoginCallback parent;

   LoginCancelListener2(LoginCallback parent) {
      this.parent = parent;
   }

   public final void onCancel(DialogInterface dialog) {
      this.parent.cancelled = true;
   }
}
