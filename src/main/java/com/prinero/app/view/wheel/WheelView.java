package com.prinero.app.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel showing the current item between its neighbours. Dragging by one row height steps
 * the current item by one; every change of the current item is told to the change listeners.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private ArrayWheelAdapter adapter;
    private int currentItem = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<WheelChangeListener> changeListeners = new ArrayList<WheelChangeListener>();
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text size is in pixels and is not scaled by density.
        paint.setTextSize(24);
    }

    public final void setAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        invalidateWheel();
    }

    public final void setTextSize(int size) {
        paint.setTextSize(size);
        requestLayout();
    }

    public final void invalidateWheel() {
        invalidate();
    }

    public final int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index outside the items is moved to the nearest item, e.g. 30 on a 28-item wheel selects
     * item 27.
     */
    public final void setCurrentItem(int index) {
        // With no items, the call does nothing and no listener is told.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        // Listeners hear only real changes. Repeated drags past either end clamp to the same index
        // and stay silent.
        if (index != currentItem) {
            currentItem = index;
            for (WheelChangeListener listener : changeListeners) {
                listener.onChanged();
            }
            invalidate();
        }
    }

    public final void addChangeListener(WheelChangeListener listener) {
        changeListeners.add(listener);
    }

    private int getItemHeight() {
        // Rows are twice the text size tall. For example, size 24 gives 48 px rows and a 240 px
        // wheel.
        return (int) (paint.getTextSize() * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = event.getY();
            // This keeps a scrolling parent from taking the drag away once it has started.
            getParent().requestDisallowInterceptTouchEvent(true);
            break;
        case MotionEvent.ACTION_MOVE:
            // Dragging up shows later items.
            int steps = (int) ((lastY - event.getY()) / getItemHeight());
            if (steps != 0) {
                // Only whole rows are consumed. For example, a 100 px drag on 48 px rows steps 2
                // and keeps 4 px toward the next step.
                lastY -= steps * getItemHeight();
                setCurrentItem(currentItem + steps);
            }
            break;
        default:
            break;
        }
        // Every event is claimed so the wheel receives the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null) {
            return;
        }
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        // The text baseline sits a third of the text size below the row's centre.
        float baseline = paint.getTextSize() / 3f;
        // VISIBLE_ITEMS / 2 is 2, so rows -2 to 2 around the current item are drawn. Rows past
        // either end stay blank.
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= adapter.getItemsCount()) {
                continue;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(adapter.getItem(index), x, centerY + i * itemHeight + baseline, paint);
        }
        paint.setColor(Color.LTGRAY);
        // These two lines frame the current item's row.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
    }
}
