/*
 * Click listener for a home chat banner. It opens the chat for its Order, hides the banner, sets
 * the swipe state to Finished and re-enables touch on the sliding menu.
 */
package com.prinero.app.activity;

import android.view.View;

import com.prinero.app.PlayState;
import com.prinero.app.model.Order;
import com.prinero.app.util.ActivityNavigator;

final class HomeChatBannerClickListener implements android.view.View.OnClickListener {
    public final void onClick(View view)
    {
        ActivityNavigator.openChat(activity, order, null);
        banner.setVisibility(View.GONE);
        activity.swipeState = PlayState.Finished;
        // Both the shared instance and its menu are checked for null before touch is turned back
        // on.
        if( SlidingNewActivity.instance != null &&  SlidingNewActivity.instance.slidingMenu != null )
            SlidingNewActivity.instance.slidingMenu.touchDisabled = false;
    }

    HomeChatBannerClickListener(HomeActivity activity1, Order order1, View view)
    {
        activity = activity1;
        order = order1;
        banner = view;
    }

    final HomeActivity activity;
    final Order order;
    final View banner;
}
