/*
 * Forwards every click on the view it is attached to to the bless activity's reload handler, and
 * holds no state of its own.
 */
package com.prinero.app.activity;

import android.view.View;

final class BlessClickListener implements View.OnClickListener {
    final BlessActivity activity;

    BlessClickListener(BlessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View paramView) {
        // 转向祝福主界面
        activity.handleReloadClick();
    }

}
