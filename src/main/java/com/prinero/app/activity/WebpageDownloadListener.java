/*
 * Instead of downloading inside the web view, hands each download address to the system as a view
 * intent.
 */
package com.prinero.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 浏览器通用DownloadListener
 */
final class WebpageDownloadListener implements DownloadListener {

    final WebpageActivity activity;

    WebpageDownloadListener(WebpageActivity webpageActivity) {
        activity = webpageActivity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        // User agent, content disposition, mime type and length are all ignored.
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }

}
