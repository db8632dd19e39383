/*
 * Swipe directions that SlidingMenuView passes to onSwipe while dragging the middle page.
 */
package com.prinero.app.view;

public enum SlideDirection {
        Left,
        Right
}
