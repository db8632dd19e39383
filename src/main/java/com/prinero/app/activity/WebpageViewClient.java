/*
 * Ties web view load events to the activity's handler, posting message 0 when a page starts and
 * message 1 when it finishes or fails, and logs each event. Resources whose address counts as a
 * Weibo callback stop loading and are passed to the activity. On a load error the page is replaced
 * by centered error text, which is also stored as the page title.
 */
package com.prinero.app.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prinero.app.R;
import com.prinero.app.api.NoNetworkException;
import com.prinero.app.util.AppUtils;

/**
 * 浏览器通用ViewClient
 */
final class WebpageViewClient extends WebViewClient {

    final WebpageActivity activity;

    WebpageViewClient(WebpageActivity webpageActivity) {
        activity = webpageActivity;
    }

    /**
     * 开始加载网页
     */
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The handler may be null, so every post is guarded.
        if (activity.handler != null) {
            activity.handler.sendEmptyMessage(0);
        }
        AppUtils.logDebug("yijian.activity", String.format("onPageStarted: url:%s", new Object[]{url}));
    }

    /**
     * 完成加载网页
     */
    @Override
    public final void onPageFinished(WebView view, String url) {
        if (activity.handler != null) {
            activity.handler.sendEmptyMessage(1);
        }
        AppUtils.logDebug("yijian.activity", String.format("onPageFinished: url:%s", new Object[]{url}));
    }

    /**
     * 如果是微博回调，则停止加载并交给Activity处理
     */
    @Override
    public final void onLoadResource(WebView view, String url) {
        AppUtils.logDebug("yijian.activity", String.format("onLoadResource: url:%s", new Object[]{url}));
        if (AppUtils.isWeiboCallback(url)) {
            // Loading stops before the activity handles the callback, so the web view goes no
            // further with it; any progress dialog is then dismissed.
            view.stopLoading();
            activity.handleCallback();
            if (activity.progressHelper != null) {
                activity.progressHelper.dismissDialog();
            }
            return;
        } else {
            return;
        }
    }

    /**
     * 载入错误，在页面中显示错误信息
     */
    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (activity.handler != null) {
            activity.handler.sendEmptyMessage(1);
        }
        AppUtils.logError(String.format("onReceivedError: errorCode:%d desc:%s url:%s", new Object[]{Integer.valueOf(errorCode), description, failingUrl}));
        // The text always comes from a no-network exception, regardless of errorCode or
        // description.
        activity.pageTitle = AppUtils.getErrorMessage(activity.getApplicationContext(), new NoNetworkException(), R.string.CommonError);
        // No base URL is given, so the error text loads as inline HTML.
        view.loadDataWithBaseURL(null, (new StringBuilder()).append("<Center>").append(activity.pageTitle).append("</Center>").toString(), "text/html", "utf-8", null);
    }

    /**
     * 记录链接跳转，交由WebView自行加载
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppUtils.logDebug("yijian.activity", String.format("shouldOverrideUrlLoading: url:%s ", new Object[]{url}));
        // Returning false lets the web view load every link itself.
        return false;
    }

}
