/*
 * Moves the web view one step back in history on click, doing nothing without a view or a previous
 * page.
 */
package com.prinero.app.activity;

import android.view.View;

/**
 * 后退
 */
final class WebpageBackListener implements android.view.View.OnClickListener {

    final WebpageActivity activity;

    WebpageBackListener(WebpageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.webView != null && activity.webView.canGoBack()) {
            activity.webView.goBack();
        }
    }

}
