/*
 * Pre-draw hook that scrolls the sliding menu by AppConfig.menuWidth once, so the middle page
 * shows first; later calls only let drawing continue.
 */
package com.prinero.app.view;

import android.view.ViewTreeObserver;

import com.prinero.app.AppConfig;

final class InitialScrollListener implements ViewTreeObserver.OnPreDrawListener {
    final SlidingMenuView menu;

    InitialScrollListener(SlidingMenuView view) {
        this.menu = view;
    }

    @Override
    public final boolean onPreDraw() {
        if(!this.menu.initialScrollDone) {
            this.menu.initialScrollDone = true;
            this.menu.scrollTo(AppConfig.menuWidth, 0);
        }
        return true;
    }
}
