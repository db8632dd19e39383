package com.prinero.app.activity;

import android.content.DialogInterface;

/**
 * Marks the login cancelled whenever its dialog closes, including the callback's own dismiss.
 */
final class RegisterLoginDismissListener implements DialogInterface.OnDismissListener {
   final RegisterLoginCallback parent;

   RegisterLoginDismissListener(RegisterLoginCallback parent) {
      this.parent = parent;
   }

   public final void onDismiss(DialogInterface dialog) {
      this.parent.cancelled = true;
   }
}
