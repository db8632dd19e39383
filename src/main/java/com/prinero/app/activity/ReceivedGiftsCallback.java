/*
 * Paging callback for the received-gifts list that keeps the activity's loading flag and page
 * counter. The full-screen state views (loading, error, no messages, done) change only for page 0.
 * Later pages just append, and a short or empty page marks the list as finished.
 */
package com.prinero.app.activity;

import java.util.ArrayList;

import com.prinero.app.LoadState;
import com.prinero.app.task.TaskCallback;

final class ReceivedGiftsCallback extends TaskCallback {
   final ReceivedGiftsActivity activity;

   ReceivedGiftsCallback(ReceivedGiftsActivity activity) {
      this.activity = activity;
   }

   public final void onError(Throwable error) {
      this.activity.loading = false;
      // A failed first page shows the error state, while a failed later page is silent. The page
      // counter is left unchanged on error.
      if(this.activity.page == 0) {
         this.activity.updateStateViews(LoadState.Error);
      }

   }

   public final void onResult(Object result) {
      try {
         this.activity.loading = false;
         ArrayList gifts = (ArrayList)result;
         if(gifts == null || gifts.size() <= 0) {
            this.activity.setNoMore();
            if(this.activity.page == 0) {
               this.activity.updateStateViews(LoadState.NoMsg);
            }
            return;
         }

         if(this.activity.page == 0) {
            this.activity.updateStateViews(LoadState.Done);
         }

         // a page shorter than 10 items is the last one
         if(gifts.size() < 10) {
            this.activity.setNoMore();
         }

         // For example, 7 items mark the list finished and are still appended, while exactly 10
         // leave paging open.
         this.activity.addGifts(gifts);
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         // The page count advances after every result, even an empty page or one whose handling
         // threw.
         ++this.activity.page;
      }
   }

   public final void onStart() {
      this.activity.loading = true;
      if(this.activity.page == 0) {
         this.activity.updateStateViews(LoadState.Loading);
      }

   }
}
