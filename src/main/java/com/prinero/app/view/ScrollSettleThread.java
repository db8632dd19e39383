package com.prinero.app.view;

/**
 * Started by VerticalScrollView on the first scroll change. It loops while scrollMonitoring stays
 * true, comparing each read of the scroll position with the previous one. Once two reads match, it
 * stores the settled Y in currentScrollY, raises maxScrollY if that Y is larger, and clears the
 * flag, which ends the loop and lets the next scroll start a new thread. Because the last position
 * starts at 0,0, a view resting at the top settles on the first read.
 */
final class ScrollSettleThread extends Thread {
    final VerticalScrollView scrollView;
    int lastScrollX = 0;
    int lastScrollY = 0;

    public ScrollSettleThread(VerticalScrollView view) {
        super();
        this.scrollView = view;
    }

    @Override
    public final void run() {
        // poll until the scroll position stops changing
        while(scrollView.scrollMonitoring) {
            int scrollX = scrollView.getScrollX();
            int scrollY = scrollView.getScrollY();
            if(scrollX == lastScrollX && scrollY == lastScrollY) {
            	scrollView.currentScrollY = lastScrollY;
                if(scrollView.currentScrollY > scrollView.maxScrollY) {
                    scrollView.maxScrollY = scrollView.currentScrollY;
                }
                scrollView.scrollMonitoring = false;
                continue;
            }
            
            lastScrollX = scrollX;
            lastScrollY = scrollY;
        }
    }
}
