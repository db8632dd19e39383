package com.prinero.app.view;

/**
 * Animates a zoom. Each run takes the milliseconds elapsed since startTime, capped at 300, and
 * zooms the view to startZoom plus zoomRate times that elapsed time around (centerX, centerY). It
 * reposts itself on the view's handler until 300 ms have passed. For example, startZoom 1 and
 * zoomRate 0.002 per ms end at exactly 1.6.
 */
final class ZoomAnimRunnable implements Runnable {
    final float zoomRate;
    final float centerY;
    final ImageViewTouchBase view;
    final float duration;
    final float startZoom;
    final float centerX;
    final long startTime;

    ZoomAnimRunnable(ImageViewTouchBase view, long startTime, float startZoom, float zoomRate, float centerX, float centerY) {
        this.view = view;
        this.duration = 300f;
        this.startTime = startTime;
        this.startZoom = startZoom;
        this.zoomRate = zoomRate;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public final void run() {
        float elapsed = Math.min(this.duration, System.currentTimeMillis() - this.startTime);
        float newZoom = this.startZoom + this.zoomRate * elapsed;
        this.view.zoomTo(newZoom, this.centerX, this.centerY);
        if(elapsed < this.duration) {
            this.view.handler.post(this);
        }
    }
}
