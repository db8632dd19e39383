/*
 * Forwards a tap to HomeActivity.handleReload for the owning activity; the clicked view is not
 * used.
 */
package com.prinero.app.activity;

import android.view.View;

final class HomeReloadClickListener implements View.OnClickListener {
    final HomeActivity activity;
    
    HomeReloadClickListener(HomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        HomeActivity.handleReload(activity);
    }
}
