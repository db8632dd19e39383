package com.prinero.app.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that never consumes the event.
 */
final class OrdealChatTouchListener implements View.OnTouchListener {
   final OrdealChatActivity activity;

   OrdealChatTouchListener(OrdealChatActivity activity) {
      this.activity = activity;
   }

   public final boolean onTouch(View view, MotionEvent event) {
      // 1 is MotionEvent.ACTION_UP, so this runs once per tap, on finger lift.
      if (event.getAction() == 1) {
         this.activity.hideKeyboard();
         this.activity.hideQuestions();
      }

      // False lets the view keep handling the touch normally.
      return false;
   }
}
