/*
 * Reacts to sliding-menu events for SlidingNewActivity. A show event brings that side's content to
 * the front, records currentSide, requests a redraw, sets menuState and broadcasts the matching
 * show action. A hide event acts only while menuState still names that side: it collapses the
 * menu, hides the keyboard and broadcasts the hide action. A swipe only swaps which side's content
 * is in front.
 */
package com.prinero.app.activity;

import android.content.Intent;

import com.flurry.android.FlurryAgent;
import com.prinero.app.ExpandState;
import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.util.AppUtils;
import com.prinero.app.view.SlideDirection;
import com.prinero.app.view.SlidingMenuListener;

final class SlidingPanelListener implements SlidingMenuListener {

	final SlidingNewActivity slidingNewActivity;
	
	SlidingPanelListener(SlidingNewActivity slidingNewActivity) {
		this.slidingNewActivity = slidingNewActivity;
	}
	
	@Override
	public final void onReachEnd() {		
	}
	
	@Override
	public final void onShowLeft() {
		AppUtils.logInfo("onShowLeft mLeftGroup.bringToFront();");
		
		slidingNewActivity.leftContent.bringToFront();
		slidingNewActivity.currentSide = SlideDirection.Left;
		// bringToFront changes the child order, and the queued redraw makes the new order visible.
		slidingNewActivity.baseView.postInvalidate();		
		
		SlidingNewActivity.notifyHomePanelShown();
		slidingNewActivity.menuState = ExpandState.LeftExpanded;
		// With no profile loaded, ACTION_SHOW_LEFT is not sent: MeActivity refreshes if it exists
		// and is not busy, and a loading toast appears.
		if (GlobalApplication.profile == null) {
			if (MeActivity.instance != null && ! MeActivity.instance.busy)
				MeActivity.instance.refresh();
			
			AppUtils.showToastResId(slidingNewActivity, R.string.loading_profile);
		} else {
			Intent intent = new Intent("ACTION_SHOW_LEFT");
	    	slidingNewActivity.sendBroadcast(intent);
	    	FlurryAgent.logEvent("show_left");
		}
	}
	
	@Override
	public final void onShowRight() {
		AppUtils.logInfo("onShowRight mRightGroup.bringToFront();");
		
		slidingNewActivity.rightContent.bringToFront();
		slidingNewActivity.currentSide = SlideDirection.Right;
		slidingNewActivity.baseView.postInvalidate();		
		
		SlidingNewActivity.notifyHomePanelShown();
    	slidingNewActivity.menuState = ExpandState.RightExpanded;
    	
    	Intent intent = new Intent("ACTION_SHOW_RIGHT");
    	slidingNewActivity.sendBroadcast(intent);
    	FlurryAgent.logEvent("show_right");
    	
    	// RightActivity is looked up by its class name in the local activity manager, so it must
    	// already be registered under that id when the right panel opens.
    	RightActivity activity = ((RightActivity)slidingNewActivity.getLocalActivityManager().getActivity(RightActivity.class.getName()));
    	activity.scheduleRefresh();
	}
	
	@Override
	public final void onHideLeft() {		
		// The state check turns a stray hide into a no-op; for example, onHideLeft while
		// RightExpanded changes nothing.
		if (slidingNewActivity.menuState == ExpandState.LeftExpanded) {
			SlidingNewActivity.notifyHomePanelHidden();
	    	slidingNewActivity.menuState = ExpandState.Collected;
	    	
	    	AppUtils.hideKeyboard(slidingNewActivity);
	    	
	    	FlurryAgent.logEvent("hide_left");
	    	Intent intent = new Intent("ACTION_HIDE_LEFT");
			slidingNewActivity.sendBroadcast(intent);
		}
	}
	
	@Override
	public final void onHideRight() {
		if (slidingNewActivity.menuState == ExpandState.RightExpanded) {
			SlidingNewActivity.notifyHomePanelHidden();
	    	slidingNewActivity.menuState = ExpandState.Collected;
	    	
	    	AppUtils.hideKeyboard(slidingNewActivity);
	    	
	    	FlurryAgent.logEvent("hide_right");
	    	Intent intent = new Intent("ACTION_HIDE_RIGHT");
			slidingNewActivity.sendBroadcast(intent);
		}
	}

	@Override
	public final void onSwipe(SlideDirection direction) {
		// A Left swipe while Right is in front brings the left content forward, and the reverse
		// holds for Right; a swipe toward the side already in front does nothing.
		if (direction == SlideDirection.Left && slidingNewActivity.currentSide == SlideDirection.Right) {
			AppUtils.logInfo("onScroll mLeftGroup.bringToFront();");
			
			slidingNewActivity.leftContent.bringToFront();
			slidingNewActivity.currentSide = SlideDirection.Left;
			slidingNewActivity.baseView.postInvalidate();		
		} else if (direction == SlideDirection.Right && slidingNewActivity.currentSide == SlideDirection.Left) {
			AppUtils.logInfo("onScroll mRightGroup.bringToFront();");
			
			slidingNewActivity.rightContent.bringToFront();
			slidingNewActivity.currentSide = SlideDirection.Right;
			slidingNewActivity.baseView.postInvalidate();
		}
	}

}
