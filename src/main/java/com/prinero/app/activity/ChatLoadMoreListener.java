/*
 * Load-more hook for the chat list that forwards each request to the activity's question adapter.
 */
package com.prinero.app.activity;

import com.prinero.app.list.LoadMoreListener;

final class ChatLoadMoreListener implements LoadMoreListener {
   final OrdealChatActivity activity;

   ChatLoadMoreListener(OrdealChatActivity activity) {
      this.activity = activity;
   }

   public final void onLoadMore() {
      this.activity.questionAdapter.loadMore();
   }
}
