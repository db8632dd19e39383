/*
 * Click handler that closes the bless screen by finishing the MyBlessActivity it was built with.
 */
package com.prinero.app.activity;

import android.view.View;

final class BlessBackListener implements View.OnClickListener {
   final MyBlessActivity activity;

   BlessBackListener(MyBlessActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      this.activity.finish();
   }
}
