package com.prinero.app.activity;

import android.widget.AbsListView;

/**
 * Every scroll event resets transcript mode to 1, undoing the 2 set after a send.
 */
final class ChatScrollListener implements AbsListView.OnScrollListener {
   final OrdealChatActivity activity;

   ChatScrollListener(OrdealChatActivity activity) {
      this.activity = activity;
   }

   public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      // 1 is AbsListView.TRANSCRIPT_MODE_NORMAL: follows new items only when already at the
      // bottom.
      this.activity.listView.setTranscriptMode(1);
   }

   public final void onScrollStateChanged(AbsListView view, int scrollState) {
   }
}
