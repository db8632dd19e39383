/*
 * Forwards a tap to HomeActivity.handleRefresh for the owning activity; the clicked view is not
 * used.
 */
package com.prinero.app.activity;

import android.view.View;

final class HomeRefreshClickListener implements View.OnClickListener {
    final HomeActivity activity;
    
    HomeRefreshClickListener(HomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        HomeActivity.handleRefresh(activity);
    }
}
