/*
 * Shows the home loading layout and starts a MatchingLoadTask whose result goes to
 * HomeDataCallback. The finder, error and exhausted layouts are hidden first.
 */
package com.prinero.app.activity;

import android.view.View;

import com.prinero.app.task.MatchingLoadTask;

final class ShowLoadingRunnable implements Runnable {
    final HomeActivity activity;

    ShowLoadingRunnable(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // busy prevents a second load from starting while one is running; CountdownHandler clears
        // it before reloading.
        if (!activity.busy) {
            activity.finderLayout.setVisibility(View.GONE);
            activity.errorLayout.setVisibility(View.GONE);
            activity.exhaustedLayout.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.busy = true;
            
            // start loading data
            new MatchingLoadTask(activity, new HomeDataCallback(this)).execute();
        }
    }
}
