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
      // Runs once per tap, on finger lift.
      if (event.getAction() == MotionEvent.ACTION_UP) {
         this.activity.hideKeyboard();
         this.activity.hideQuestions();
      }

      // False lets the view keep handling the touch normally.
      return false;
   }
}
