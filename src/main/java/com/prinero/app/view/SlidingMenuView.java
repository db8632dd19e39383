/*
 * Horizontal three-page container: a left panel, the middle content and a right panel laid side by
 * side, with both side panels measured to AppConfig.menuWidth. It starts on page 1, and
 * InitialScrollListener scrolls it past the left panel before the first draw.
 * onInterceptTouchEvent decides whether a touch becomes a horizontal drag (touchState 1).
 * onTouchEvent scrolls with the finger and, on release, picks a page by fling velocity or scroll
 * position. scrollToPage then animates a Scroller that computeScroll steps each frame, and
 * currentPage changes only when that animation ends.
 */
package com.prinero.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.prinero.app.R;
import com.prinero.app.AppConfig;
import com.prinero.app.util.AppUtils;

public class SlidingMenuView extends ViewGroup {
	public boolean touchDisabled = false;
	SlidingMenuListener slideListener;
	private int initialPage = 1;
	private static final int INVALID_SCREEN = -1;
	private static final int SNAP_VELOCITY = 1000;
	private VelocityTracker velocityTracker;
	/**
	 * Target page of the running scroll animation, committed to currentPage by computeScroll when
	 * it ends; INVALID_SCREEN while nothing is pending.
	 */
	private int pendingPage = INVALID_SCREEN;
	private float lastY;
	/**
	 * 0 while idle or undecided, 1 once a horizontal drag is under way; reset to 0 on up or
	 * cancel.
	 */
	public int touchState = 0;
	private float lastX;
	/**
	 * Sum of the widths of the non-GONE children, set by onLayout; caps how far scrollToPage may
	 * scroll.
	 */
	int contentWidth = 0;
	boolean initialScrollDone = false;
	boolean layoutDone = false;
	private boolean longPressPending;
	private Scroller scroller;
	private int currentPage;
	private int touchSlop;
	ContentListener listener;
	/**
	 * Where the current gesture went down; null when onInterceptTouchEvent chose not to track it,
	 * which makes onTouchEvent ignore the gesture.
	 */
	private PointF downPoint;

	public SlidingMenuView(Context ctx, AttributeSet attrs) {
		this(ctx, attrs, 0);
	}

	public SlidingMenuView(Context ctx, AttributeSet attrs, int style) {
		super(ctx, attrs, style);
		this.downPoint = new PointF();
		this.scroller = new Scroller(getContext());
		this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		this.currentPage = initialPage;
		this.getViewTreeObserver().addOnPreDrawListener(new InitialScrollListener(this));
	}

	private void enableChildDrawingCache() {
		int i = 0;
		for (int childCount = this.getChildCount(); i < childCount; i++) {
			this.getChildAt(i).setDrawingCacheEnabled(true);
		}
	}

	private void disableChildDrawingCache() {
		int i = 0;
		for (int childCount = this.getChildCount(); i < childCount; i++) {
			this.getChildAt(i).setDrawingCacheEnabled(false);
		}
	}

	/**
	 * Tells the listener about the transition, clamps position to the child range, and starts a
	 * Scroller toward the summed widths of the preceding children. currentPage stays unchanged
	 * until computeScroll sees the animation finish. Pairs not listed, such as moving to the
	 * current page, notify nothing.
	 */
	public final void scrollToPage(int position) {
		if (slideListener != null) {
			if (currentPage == 0 && position == 1) {
				slideListener.onHideLeft();
			} else if (currentPage == 2 && position == 1) {
				slideListener.onHideRight();
			} else if (currentPage == 0 && position == 2) {
				slideListener.onShowRight();
			} else if (currentPage == 1 && position == 2) {
				slideListener.onShowRight();
			} else if (currentPage == 1 && position == 0) {
				slideListener.onShowLeft();
			} else if (currentPage == 2 && position == 0) {
				slideListener.onShowLeft();
			}
		}
		this.enableChildDrawingCache();
		int index = Math.max(0, Math.min(position, this.getChildCount() - 1));
		boolean flag = index != this.currentPage;
		this.pendingPage = index;

		View focusedChild = this.getFocusedChild();
		if ((focusedChild != null) && (flag) && (focusedChild == this.getChildAt(this.currentPage))) {
			focusedChild.clearFocus();
		}

		int targetX = 0;
		for(int i = 0; i < index; i++) {
			targetX += this.getChildAt(i).getWidth();
		}

		// The target is capped at the largest valid scroll, contentWidth minus view width. With
		// widths 300, 1080, 300 in a 1080-wide view the cap is 600, so page 2 (target 1380)
		// scrolls to 600 and page 1 scrolls to 300.
		int dx = Math.min(this.contentWidth - this.getWidth(), targetX) - this.getScrollX();
		// Duration in milliseconds equals the distance in pixels, so a 300 px move takes 300 ms.
		this.scroller.startScroll(this.getScrollX(), 0, dx, 0, Math.abs(dx));
		this.invalidate();
	}

	public final void setPanelListener(SlidingMenuListener slideListener) {
		this.slideListener = slideListener;
	}

	@Override
	public void computeScroll() {
		// Runs for each frame: while the Scroller is active its position is applied. The first
		// call after it finishes commits the clamped pendingPage to currentPage and turns child
		// drawing caches back off.
		if (this.scroller.computeScrollOffset()) {
			this.scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
		} else if (pendingPage != INVALID_SCREEN) {
			currentPage = Math.max(0, Math.min(pendingPage, getChildCount() - 1));
			pendingPage = INVALID_SCREEN;
			disableChildDrawingCache();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		int i = getScrollX();
		super.dispatchDraw(canvas);
		canvas.translate(i, 0.0F);
	}

	@Override
	public boolean dispatchUnhandledMove(View view, int direction) {
		boolean flag = true;
		if (direction == View.FOCUS_LEFT) {
			if (currentPage > 0) {
				scrollToPage(currentPage - 1);
				return flag;
			}
		} else if (direction == View.FOCUS_RIGHT && currentPage < getChildCount() - 1) {
			scrollToPage(currentPage + 1);
			return flag;
		}
		flag = super.dispatchUnhandledMove(view, direction);
		return flag;
	}

	@Override
	protected void onFinishInflate() {
		View child;
		super.onFinishInflate();
		for(int idx = 0; idx < this.getChildCount(); idx++) {
			child = this.getChildAt(idx);
			child.setFocusable(true);
			child.setClickable(true);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean returnValue = true;
		int action = event.getAction();
		// Once a drag is running (touchState 1), moves are intercepted straight away without
		// re-checking. Any other event falls through the switch and is intercepted only if
		// touchState is 1 afterwards.
		if(action != MotionEvent.ACTION_MOVE || this.touchState == 0) {
			float x = event.getX();
			float y = event.getY();
			switch(action) {
			case MotionEvent.ACTION_DOWN:
				if(this.touchDisabled) {
					return false;
				}
				downPoint = null;
				PointF point = new PointF(event.getX(), event.getY());
				if(!this.scroller.isFinished()) {
					return false;
				}
				else if((this.currentPage == 0 && point.x <= this.getChildAt(0).getWidth())
					|| (this.currentPage == 2 && point.x >= AppConfig.screenWidth - this.getChildAt(2).getWidth())) {
					// Page 0 is showing with the touch over the left panel, or page 2 with the
					// touch over the right panel: intercept with no downPoint, so onTouchEvent
					// ignores this gesture.
					return true;
				}
				else {
					downPoint = new PointF(event.getX(), event.getY());
					this.lastX = x;
					this.lastY = y;
					this.longPressPending = true;
					// The scroller has already finished here, so touchState becomes 0 and the
					// gesture stays with the children until a move passes the slop.
					this.touchState = this.scroller.isFinished() ? 0 : 1;
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				this.disableChildDrawingCache();
				this.touchState = 0;
				this.longPressPending = false;
				break;

			case MotionEvent.ACTION_MOVE:
				// Only horizontal travel past touchSlop starts a drag; vertical travel only
				// cancels the pending long press.
				int dX = (int) Math.abs(x - this.lastX);
				int dY = (int) Math.abs(y - this.lastY);
				boolean dXFlag = dX > this.touchSlop;
				boolean dYFlag = dY > this.touchSlop;

				if(!dXFlag && !dYFlag) {
					break;
				}
				if(dXFlag) {
					this.touchState = 1;
					this.enableChildDrawingCache();
				}
				if(this.longPressPending) {
					this.longPressPending = false;
					this.getChildAt(this.currentPage).cancelLongPress();
				}
				break;
			}
			
			if(this.touchState == 0) {
				returnValue = false;
			}
		}
		
		return returnValue;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int offsetX;
		View v;
		int width;

		offsetX = 0;
		for(int count = this.getChildCount(), i = 0; i < count; i++) {
			v = this.getChildAt(i);
			if(v.getVisibility() != View.GONE) {
				width = v.getMeasuredWidth();
				v.layout(offsetX, 0, offsetX + width, v.getMeasuredHeight());
				offsetX += width;
			}
		}
		// For example, visible widths 300, 1080 and 300 give 1680.
		this.contentWidth = offsetX;
		// layoutDone flips once, on the first layout made while a ContentListener is set.
		if(!this.layoutDone && listener != null) {
			this.layoutDone = true;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The side panels get exactly AppConfig.menuWidth, and the middle page reuses the specs
		// this view received; all three ids must exist among the descendants.
		this.findViewById(R.id.left_emp).measure(MeasureSpec.makeMeasureSpec(AppConfig.menuWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
		this.findViewById(R.id.sliding).measure(widthMeasureSpec, heightMeasureSpec);
		this.findViewById(R.id.right_emp).measure(MeasureSpec.makeMeasureSpec(AppConfig.menuWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean returnValue = false;
		// Handles the gesture only when touch is enabled and onInterceptTouchEvent recorded a
		// downPoint; otherwise it returns false so the event passes on.
		if(!(this.touchDisabled || downPoint == null)) {
			if(this.velocityTracker == null) {
				this.velocityTracker = VelocityTracker.obtain();
			}
			this.velocityTracker.addMovement(event);
			int action = event.getAction();
			int n = 0;
			float x = event.getX();
			switch(action){
			case MotionEvent.ACTION_DOWN:
				if(!this.scroller.isFinished()) {
					this.scroller.abortAnimation();
				}
				this.lastX = x;
				break;
			case MotionEvent.ACTION_MOVE:
				if(this.touchState == 1) {
					// deltaX is positive when the finger moves left, which scrolls toward later
					// pages.
					int deltaX = (int) (this.lastX - x);
					this.lastX = x;
					// A rightward finger move scrolls back but never below 0: at scrollX 50 and
					// deltaX -80, only -50 is applied.
					if(deltaX < 0) {
						if(this.getScrollX() > 0) {
							this.scrollBy(Math.max(-this.getScrollX(), deltaX), 0);
						}
					}
					else if(deltaX > 0) {
						// limitX is the distance left before the last child's right edge meets the
						// view's right edge; right 1680, scrollX 300 and width 1080 leave 300.
						int limitX = this.getChildAt(this.getChildCount() - 1).getRight() - this.getScrollX() - this.getWidth();
						if(limitX > 0) {
							this.scrollBy(Math.min(limitX, deltaX), 0);
						}
					}
					//
					// Checking the direction user is navigating to through the slide
					//
					if(currentPage == 1) {
						AppUtils.logInfo(String.format("start.x=%s, getX=%s", this.downPoint.x, event.getX()));
						if(event.getX() < this.downPoint.x) {
							if(slideListener != null) {
								// notify the listener that the user is swiping to the right
								slideListener.onSwipe(SlideDirection.Right);
							}
						}
						else if(event.getX() > downPoint.x) {
							if(slideListener != null) {
								// notify the listener that the user is swiping to the left
								slideListener.onSwipe(SlideDirection.Left);
							}
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if(this.touchState == 1) {
					VelocityTracker velocityTracker = this.velocityTracker;
					// Velocity is in pixels per second and positive when the finger moves right,
					// so a fast rightward fling goes to the previous page and a fast leftward one
					// goes to the next.
					velocityTracker.computeCurrentVelocity(1000);
					int velocity = (int) velocityTracker.getXVelocity();
					
					if(velocity > SNAP_VELOCITY && currentPage > 0) {
						scrollToPage(currentPage - 1);
					}
					else if(velocity < -SNAP_VELOCITY && currentPage < getChildCount() - 1) {
						scrollToPage(currentPage + 1);
					}
					else {
						// pick the page to settle on from the current scroll offset
						int childCount = this.getChildCount();
						int scrollX = this.getScrollX();
						int leftX = 0;
						int offsetX = 0;
						int pageNum = 0;
						// leftX only decreases from 0, so for any non-negative scrollX the test
						// reduces to scrollX being below middleX, the midpoint of page n measured
						// from offsets built from previous widths. With widths 300, 1080, 300,
						// scrollX 100 is below 150 and gives page 0, and scrollX 400 is below 300
						// + 540 = 840 and gives page 1. If no page matches, pageNum ends at
						// childCount and scrollToPage clamps it to the last page.
						for(n = 0; n < childCount; n++) {
							int width = this.getChildAt(n).getWidth();
							int middleX = offsetX + width / 2;
							int previousWidth = (n == 0 ? width : this.getChildAt(n - 1).getWidth());
							leftX -= previousWidth;
							if(scrollX > leftX && scrollX < middleX) {
								break;
							}
							offsetX += previousWidth;
							pageNum++;
						}
						scrollToPage(pageNum);
					}
					// The tracker is recycled only after a drag release; otherwise it is kept and
					// reused by the next gesture.
					if(this.velocityTracker != null) {
						this.velocityTracker.recycle();
						this.velocityTracker = null;
					}
				}
				touchState = 0;
				break;
			case MotionEvent.ACTION_CANCEL:
				touchState = 0;
				break;
			}

			returnValue = true;
		}
		return returnValue;
	}
	
	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		// Requests a redraw after every scroll change, including the steps computeScroll applies.
		postInvalidate();
	}
}
