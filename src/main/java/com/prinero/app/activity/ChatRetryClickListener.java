package com.prinero.app.activity;

import android.view.View;

/**
 * Retry button here only hides the questions panel.
 */
final class ChatRetryClickListener implements View.OnClickListener {
   final OrdealChatActivity activity;

   ChatRetryClickListener(OrdealChatActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      this.activity.hideQuestions();
   }
}
