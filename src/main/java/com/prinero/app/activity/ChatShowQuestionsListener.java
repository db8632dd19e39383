package com.prinero.app.activity;

import android.view.View;

/**
 * Runs the two activity steps in this fixed order on click.
 */
final class ChatShowQuestionsListener implements View.OnClickListener {
   final OrdealChatActivity activity;

   ChatShowQuestionsListener(OrdealChatActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      this.activity.hideKeyboard();
      this.activity.showQuestions();
   }
}
