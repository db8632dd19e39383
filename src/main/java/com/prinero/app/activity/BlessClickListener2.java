package com.prinero.app.activity;

import android.view.View;

final class BlessClickListener2 implements View.OnClickListener {
    final BlessActivity activity;
    
    /**
     * Hands a bless click to the bless activity.
     */
    BlessClickListener2(BlessActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        BlessActivity.handleSwitchClick(activity);
    }
}
