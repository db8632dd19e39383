/*
 * Opens the profile setup screen from the home activity when tapped; the clicked view is not used.
 */
package com.prinero.app.activity;

import android.view.View;

import com.prinero.app.util.ActivityNavigator;

final class ProfileClickListener implements View.OnClickListener {
    final HomeActivity activity;
    
    ProfileClickListener(HomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        ActivityNavigator.openSetProfile(activity);
    }
}
