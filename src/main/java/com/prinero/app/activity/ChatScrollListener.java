package com.prinero.app.activity;

import android.widget.AbsListView;

/**
 * Every scroll event resets transcript mode to normal, undoing the always-scroll set after a send.
 */
final class ChatScrollListener implements AbsListView.OnScrollListener {
   final OrdealChatActivity activity;

   ChatScrollListener(OrdealChatActivity activity) {
      this.activity = activity;
   }

   public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      // Follows new items only when already at the bottom.
      this.activity.listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
   }

   public final void onScrollStateChanged(AbsListView view, int scrollState) {
   }
}
