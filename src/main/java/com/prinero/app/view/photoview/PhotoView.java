package com.prinero.app.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Full-screen photo, fitted to the view. A touch that lifts without moving past the touch slop is
 * a tap and goes to the tap listener; a drag is left to the pager around it.
 */
public class PhotoView extends ImageView {
    private OnTapListener tapListener;
    private float downX;
    private float downY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FIT_CENTER scales the whole photo to fit inside the view and keeps its aspect ratio.
        setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public final void setOnPhotoTapListener(OnTapListener listener) {
        this.tapListener = listener;
    }

    /**
     * Lays the photo out again after its drawable or scale has changed.
     */
    public final void refresh() {
        requestLayout();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            // Claiming the down event is what delivers the matching up event. Without it, no tap
            // would ever be seen.
            return true;
        case MotionEvent.ACTION_UP:
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // Each axis is checked on its own, and only against the down point. A drag that
            // returns near its start still counts as a tap.
            if (tapListener != null && Math.abs(event.getX() - downX) <= slop
                    && Math.abs(event.getY() - downY) <= slop) {
                tapListener.onTap();
            }
            return true;
        default:
            return super.onTouchEvent(event);
        }
    }
}
