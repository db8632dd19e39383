package com.prinero.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Shows its children as full-width pages side by side. A swipe over a third of the width moves
 * one page; with infinite set, moving past either end wraps to the other. Each change of page is
 * told to the page select listener.
 */
public class HorizontalPager extends ViewGroup {
	public boolean infinite = false;
	private int currentPage = 0;
	private PageSelectListener pageSelectListener;
	private final Scroller scroller;
	private final int touchSlop;
	private float downX;
	private int downScrollX;
	private boolean dragging = false;

	public HorizontalPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public final void setPageSelectListener(PageSelectListener listener) {
		this.pageSelectListener = listener;
	}

	public final int getCurrentPage() {
		return currentPage;
	}

	/**
	 * Scrolls to the page. An index past the ends wraps when infinite is set, otherwise it is
	 * clamped.
	 */
	public final void setCurrentPage(int page) {
		int count = getChildCount();
		if (count == 0) {
			return;
		}
		// Java's % keeps the sign, hence the added count: with 3 pages, -1 becomes (-1 % 3 + 3) %
		// 3 = 2, and 3 becomes 0.
		page = infinite ? (page % count + count) % count : Math.max(0, Math.min(page, count - 1));
		int dx = page * getWidth() - getScrollX();
		// The duration is one millisecond per pixel, capped at 500; a dx of 0 gives a zero-length
		// scroll.
		scroller.startScroll(getScrollX(), 0, dx, 0, Math.min(Math.abs(dx), 500));
		invalidate();
		// The listener hears only real changes; selecting the current page again just settles the
		// scroll.
		if (page != currentPage) {
			currentPage = page;
			if (pageSelectListener != null) {
				pageSelectListener.onSelected(page);
			}
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			height = Math.max(height, getChildAt(i).getMeasuredHeight());
		}
		// Takes the full given width and the tallest child's height, as limited by the height
		// spec.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
		}
		if (scroller.isFinished()) {
			// Snaps to the current page after a size change unless a scroll is still running,
			// which this would cut short.
			scrollTo(currentPage * width, 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downScrollX = getScrollX();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a horizontal move past the touch slop takes the touch from the page.
			dragging = Math.abs(event.getX() - downX) > touchSlop;
			break;
		default:
			break;
		}
		// Returning true takes the rest of the gesture away from the child and sends it to
		// onTouchEvent.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// delta is positive when the finger moves left, which scrolls toward the next page.
		float delta = downX - event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downScrollX = getScrollX();
			break;
		case MotionEvent.ACTION_MOVE:
			// Dragging is held between the first and last page even with infinite set; wrapping
			// happens only on release.
			int maxX = Math.max(0, (getChildCount() - 1) * getWidth());
			scrollTo(Math.max(0, Math.min(maxX, downScrollX + (int) delta)), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// Example: with a width of 900, the drag must exceed 300 pixels to change page.
			if (delta > getWidth() / 3) {
				setCurrentPage(currentPage + 1);
			} else if (delta < -getWidth() / 3) {
				setCurrentPage(currentPage - 1);
			} else {
				setCurrentPage(currentPage);
			}
			break;
		default:
			break;
		}
		// Always consumes the event, so the moves and the release that follow a down reach this
		// view.
		return true;
	}
}
