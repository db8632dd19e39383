/*
 * Moves the web view one page forward on click, but only when the view exists and has a forward
 * entry.
 */
package com.prinero.app.activity;

import android.view.View;

/**
 * 前进
 */
final class WebpageForwardListener implements android.view.View.OnClickListener {

    final WebpageActivity activity;

    WebpageForwardListener(WebpageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.webView != null && activity.webView.canGoForward()) {
            activity.webView.goForward();
        }
    }

}
