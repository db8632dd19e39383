/*
 * Forwards a switch tap to BlessActivity.handleSwitchClick with the owning activity; the clicked
 * view is not used.
 */
package com.prinero.app.activity;

import android.view.View;

final class BlessSwitchClickListener implements View.OnClickListener {
    final BlessActivity activity;
    
    BlessSwitchClickListener(BlessActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        BlessActivity.handleSwitchClick(activity);
    }
}
