/*
 * Reloads the current page of the activity's web view on click, skipping the call when the view is
 * null.
 */
package com.prinero.app.activity;

import android.view.View;

/**
 * 刷新
 */
final class WebpageReloadListener implements android.view.View.OnClickListener {

    final WebpageActivity activity;

    WebpageReloadListener(WebpageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.webView != null) {
            activity.webView.reload();
        }
    }

}
