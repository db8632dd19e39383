/*
 * Callback that loads the chat history into OrdealChatActivity. Either outcome swaps the loading
 * view for the list. A non-empty result replaces the activity's items, refreshes the adapter and
 * scrolls to the newest message.
 */
package com.prinero.app.activity;

import android.view.View;

import java.util.ArrayList;

import com.prinero.app.task.TaskCallback;

final class ChatHistoryCallback extends TaskCallback {
   final OrdealChatActivity activity;

   ChatHistoryCallback(OrdealChatActivity activity) {
      this.activity = activity;
   }

   public final void onError(Throwable error) {
      this.activity.loadingLayout.setVisibility(View.GONE);
      this.activity.listView.setVisibility(View.VISIBLE);
   }

   public final void onResult(Object result) {
      this.activity.loadingLayout.setVisibility(View.GONE);
      this.activity.listView.setVisibility(View.VISIBLE);
      ArrayList history = (ArrayList)result;
      // A null or empty result still leaves items as a new empty list, because SendChatCallback
      // later appends sent messages to it.
      if(history != null && history.size() > 0) {
         this.activity.items = history;
         this.activity.adapter.setMessages(this.activity.items);
         this.activity.adapter.notifyDataSetChanged();
         // Posting defers the scroll until the list has taken in the new rows.
         this.activity.listView.post(new ScrollToBottomRunnable(this));
      } else {
         this.activity.items = new ArrayList();
      }

   }

   public final void onStart() {
   }
}
