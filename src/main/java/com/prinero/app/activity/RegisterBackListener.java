/*
 * Back button for the registration screen that finishes RegisterActivity.
 */
package com.prinero.app.activity;

import android.view.View;

final class RegisterBackListener implements View.OnClickListener {
   final RegisterActivity activity;

   RegisterBackListener(RegisterActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      this.activity.finish();
   }
}
