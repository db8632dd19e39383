package com.prinero.app.activity;

import java.util.ArrayList;

import com.prinero.app.LoadState;
import com.prinero.app.task.TaskCallback;

/**
 * Paged loader for received gifts; only page 0 drives the whole-screen state.
 */
final class ReceivedGiftsCallback extends TaskCallback {
   final ReceivedGiftsActivity activity;

   ReceivedGiftsCallback(ReceivedGiftsActivity activity) {
      this.activity = activity;
   }

   public final void onError(Throwable error) {
      this.activity.loading = false;
      // Errors on later pages are silent, and page is not advanced so the same page is retried.
      if(this.activity.page == 0) {
         ReceivedGiftsActivity.access$2100(this.activity, LoadState.Error);
      }

   }

   public final void onResult(Object result) {
      try {
         this.activity.loading = false;
         ArrayList gifts = (ArrayList)result;
         // An empty or null page ends paging; on page 0 it shows the no-messages state.
         if(gifts == null || gifts.size() <= 0) {
            ReceivedGiftsActivity.access$2600(this.activity);
            if(this.activity.page == 0) {
               ReceivedGiftsActivity.access$2100(this.activity, LoadState.NoMsg);
            }
            return;
         }

         // Page 0 has data, so the loading state is replaced by the list.
         if(this.activity.page == 0) {
            ReceivedGiftsActivity.access$2100(this.activity, LoadState.Done);
         }

         // a page shorter than 10 items is the last one
         if(gifts.size() < 10) {
            ReceivedGiftsActivity.access$2600(this.activity);
         }

         ReceivedGiftsActivity.access$2200(this.activity, gifts);
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         // Runs even after an empty page or an exception, so page always advances on a result.
         ++this.activity.page;
      }
   }

   public final void onStart() {
      this.activity.loading = true;
      if(this.activity.page == 0) {
         ReceivedGiftsActivity.access$2100(this.activity, LoadState.Loading);
      }

   }
}
