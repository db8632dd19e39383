/*
 * Receives the result of the MatchingLoadTask started by ShowLoadingRunnable. On success, it
 * stores the PagedList as the activity's card batch, then either fills and restacks the cards and
 * counter or shows the empty state. On error, it shows a toast with the error message and switches
 * to the error layout.
 */
package com.prinero.app.activity;

import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.model.PagedList;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.util.AppUtils;

import java.util.ArrayList;

final class HomeDataCallback extends TaskCallback {
    final ShowLoadingRunnable owner;

    HomeDataCallback(ShowLoadingRunnable showLoadingRunnable) {
        super();
        this.owner = showLoadingRunnable;
    }

    @Override
    public final void onResult(Object result) {
        HomeActivity.finishLoading(this.owner.activity);
        
        // Past the loading view, a null result changes nothing.
        final PagedList session = (PagedList) result;
        if (session != null) {
            this.owner.activity.cardBatch = session;
            // A null or empty item list leads to the empty state.
            final ArrayList items = this.owner.activity.cardBatch.getItems();
            if (items != null && items.size() > 0) {
                HomeActivity.populateCards(this.owner.activity, items);
                // If populateCards leaves no cards, neither the stack nor the counter is updated.
                if (this.owner.activity.hasNoCards()) {
                    return;
                }
                HomeActivity.updateCardStack(this.owner.activity);
                HomeActivity.updateCounterView(this.owner.activity);
            } else {
                HomeActivity.showEmptyState(this.owner.activity);
            }
            HomeActivity.finishLoading(this.owner.activity);
        }
    }

    /**
     * An error leaves cardBatch unchanged.
     */
    @Override
    public final void onError(Throwable error) {
        final String message = AppUtils.getErrorMessage(this.owner.activity, error, R.string.CommonError);
        AppUtils.showToastText(this.owner.activity, message);
        HomeActivity.showErrorState(this.owner.activity);
    }
}
