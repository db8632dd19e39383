/*
 * Runnable posted by ChatHistoryCallback that selects the last row of the chat list.
 */
package com.prinero.app.activity;

final class ScrollToBottomRunnable implements Runnable {
   final ChatHistoryCallback parent;

   ScrollToBottomRunnable(ChatHistoryCallback parent) {
      this.parent = parent;
   }

   public final void run() {
      // For example, an adapter with 20 rows selects position 19.
      this.parent.activity.listView.setSelection(this.parent.activity.adapter.getCount() - 1);
   }
}
