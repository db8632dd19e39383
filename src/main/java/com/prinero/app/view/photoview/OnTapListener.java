package com.prinero.app.view.photoview;

/**
 * Told when the photo is tapped.
 */
public interface OnTapListener {
    /**
     * Called after a touch lifts within the touch slop of where it went down.
     */
    void onTap();
}
