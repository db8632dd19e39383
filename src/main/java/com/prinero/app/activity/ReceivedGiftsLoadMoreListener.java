/*
 * Load-more hook for the received-gifts list that forwards each request to the adapter's
 * loadMore().
 */
package com.prinero.app.activity;

import com.prinero.app.list.LoadMoreListener;

final class ReceivedGiftsLoadMoreListener implements LoadMoreListener {
   final ReceivedGiftsActivity activity;

   ReceivedGiftsLoadMoreListener(ReceivedGiftsActivity activity) {
      this.activity = activity;
   }

   public final void onLoadMore() {
      this.activity.adapter.loadMore();
   }
}
