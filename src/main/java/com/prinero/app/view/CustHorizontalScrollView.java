/*
 * A HorizontalScrollView that tells an optional listener when its right edge has reached the end
 * of the scroll range.
 */
package com.prinero.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class CustHorizontalScrollView extends HorizontalScrollView {

    public CustHorizontalScrollView(Context context) {
        super(context);
    }

    public CustHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private SlidingMenuListener scrollListener;

    public final void setScrollListener(SlidingMenuListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // For example, a range of 1000 and a width of 400 fire at a scrollX of 600 or more. The
        // listener is called again on each further scroll change at the end, and
        // super.onScrollChanged is not called.
        if (getScrollX() + getWidth() >= this.computeHorizontalScrollRange() && scrollListener != null) {
            scrollListener.onReachEnd();
        }
    }

}
