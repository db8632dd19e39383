/*
 * Key listener for the registration form that hides the soft keyboard when Enter arrives.
 */
package com.prinero.app.activity;

import android.view.KeyEvent;
import android.view.View;

import com.prinero.app.util.AppUtils;

final class RegisterKeyListener implements View.OnKeyListener {
   final RegisterActivity activity;

   RegisterKeyListener(RegisterActivity activity) {
      this.activity = activity;
   }

   public final boolean onKey(View view, int keyCode, KeyEvent event) {
      // Both key down and key up reach here.
      if(keyCode == KeyEvent.KEYCODE_ENTER) {
         AppUtils.hideKeyboard(this.activity);
      }

      // Returning false leaves the event unconsumed, so the view still gets its normal handling of
      // every key.
      return false;
   }
}
