/*
 * Handles a click by opening a web page for the host activity, using the second value of the pair
 * captured at construction as the page passed to the navigator.
 */
package com.prinero.app.activity;

import android.view.View;

import com.prinero.app.model.StringPair;
import com.prinero.app.util.ActivityNavigator;

final class BlessBannerClickListener implements android.view.View.OnClickListener {

    final BlessActivity blessActivity;
    final StringPair info;

    BlessBannerClickListener(BlessActivity blessactivity, StringPair stringpair) {
        blessActivity = blessactivity;
        info = stringpair;
    }

    @Override
    public final void onClick(View view) {
        ActivityNavigator.openWebpage(blessActivity, info.getSecond());
    }

}
