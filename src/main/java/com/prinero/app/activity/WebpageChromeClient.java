/*
 * Forwards page progress to the activity by posting message 1 to its handler, if there is one,
 * once progress reaches 100.
 */
package com.prinero.app.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 浏览器通用ChromeClient
 */
final class WebpageChromeClient extends WebChromeClient {

    final WebpageActivity activity;

    WebpageChromeClient(WebpageActivity webpageActivity) {
        activity = webpageActivity;
    }

    /**
     * 处理网页中的进度条
     */
    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // Values below 100 post nothing; the base client still runs.
        if (newProgress == 100 && activity.handler != null) {
            activity.handler.sendEmptyMessage(1);
        }
        super.onProgressChanged(view, newProgress);
    }

}
