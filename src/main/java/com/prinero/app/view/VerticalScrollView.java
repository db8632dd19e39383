/*
 * ScrollView that lets mostly-horizontal drags pass to its children and tracks scrolling.
 * onInterceptTouchEvent sums absolute x and y travel since the down event and refuses interception
 * once x exceeds y. On a scroll change with monitoring off, it starts a ScrollSettleThread that
 * shares scrollMonitoring, currentScrollY and maxScrollY with this view, and it calls onReachEnd
 * at the bottom.
 */
package com.prinero.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VerticalScrollView extends ScrollView {
	private float lastTouchX;
	private float lastTouchY;
	private float totalDx;
	private float totalDy;
	SlidingMenuListener scrollListener;
	boolean scrollMonitoring = false;
	int maxScrollY;
	int currentScrollY;
	int scrollStartY;

	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	final int getChildHeight() {
		return this.getChildAt(0).getHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.totalDy = 0.0F;
			this.totalDx = 0.0F;
			this.lastTouchX = event.getX();
			this.lastTouchY = event.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			float touchX = event.getX();
			float touchY = event.getY();
			this.totalDx += Math.abs(touchX - this.lastTouchX);
			this.totalDy += Math.abs(touchY - this.lastTouchY);
			this.lastTouchX = touchX;
			this.lastTouchY = touchY;
			if(this.totalDx > this.totalDy) {
				return false;
			}
			break;
		}

		return super.onInterceptTouchEvent(event);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if(!this.scrollMonitoring) {
			this.scrollStartY = getScrollY();
			this.scrollMonitoring = true;
			new ScrollSettleThread(this).start();
		}

		if(computeVerticalScrollRange() > this.getHeight()) {
			// Integer division: the quotient reaches 1 only when scrollY plus height covers the
			// range. With range 2000 and height 800, scrollY 1200 fires onReachEnd and 1199 does
			// not.
			boolean isOnEnd = (getScrollY() + this.getHeight()) / computeVerticalScrollRange() >= 1.0;
			if(isOnEnd && scrollListener != null) {
				scrollListener.onReachEnd();
			}
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
