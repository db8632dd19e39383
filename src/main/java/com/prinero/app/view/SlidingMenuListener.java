/*
 * Callbacks for SlidingMenuView page moves and swipes, and for VerticalScrollView's end-of-scroll.
 */
package com.prinero.app.view;

public interface SlidingMenuListener {
    void onReachEnd();
    void onSwipe(SlideDirection direction);
    
    void onShowLeft();
    void onShowRight();

    void onHideLeft();
    void onHideRight();
}
