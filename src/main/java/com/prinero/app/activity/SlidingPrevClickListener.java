/*
 * Opens the left pane of the sliding screen when tapped; nothing happens while
 * SlidingNewActivity.instance is null.
 */
package com.prinero.app.activity;

import android.view.View;

final class SlidingPrevClickListener implements View.OnClickListener {
    final HomeActivity activity;

    SlidingPrevClickListener(HomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        if (SlidingNewActivity.instance != null) {
            SlidingNewActivity.instance.showLeft();
        }
    }
}
