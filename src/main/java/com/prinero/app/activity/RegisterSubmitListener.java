/*
 * Submit button for the registration form that delegates to the static RegisterActivity.submit
 * with its own activity.
 */
package com.prinero.app.activity;

import android.view.View;

final class RegisterSubmitListener implements View.OnClickListener {
   final RegisterActivity activity;

   RegisterSubmitListener(RegisterActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      RegisterActivity.submit(this.activity);
   }
}
