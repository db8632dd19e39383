package com.prinero.app.activity;

import android.view.View;

/**
 * A click on the questions panel hides it.
 */
final class ChatHideQuestionsListener implements View.OnClickListener {
   final OrdealChatActivity activity;

   ChatHideQuestionsListener(OrdealChatActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      this.activity.hideQuestions();
   }
}
