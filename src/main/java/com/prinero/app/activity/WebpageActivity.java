/*
 * Shows a web page whose address comes in the EXTRA_URL intent extra, with JavaScript and zoom
 * enabled and a single-column layout. A bottom bar of close, back, forward and refresh buttons
 * each gets its own listener built with this activity. The page's client, chrome client and
 * download listener are built with this activity in the same way. handleCallback ends the screen
 * by finishing it.
 */
package com.prinero.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.prinero.app.BaseActivity;
import com.prinero.app.R;
import com.prinero.app.util.ProgressDialogHelper;

/**
 * 通过WebView来加载页面
 */
public class WebpageActivity extends BaseActivity {

    private View closeButton;
    private View backButton;
    private View forwardButton;
    private View refreshButton;
    WebView webView = null;
    String pageTitle;

    /**
     * 处理消息
     */
    Handler handler = null;
    /**
     * 进度对话框
     */
    ProgressDialogHelper progressHelper = new ProgressDialogHelper(this);

    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webpage);

        // A missing extra gives a null url, which is passed directly to loadUrl below.
        url = getIntent().getStringExtra("EXTRA_URL");
        handler = new WebpageMessageHandler(this);
        // load this page
        webView = (WebView) findViewById(R.id.webview);
        // JavaScript and the zoom options are applied to the settings before the first load is
        // requested.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.loadUrl(url);
        webView.setWebViewClient(new WebpageViewClient(this));
        webView.setWebChromeClient(new WebpageChromeClient(this));
        webView.setDownloadListener(new WebpageDownloadListener(this));

        // setup the bottom navigation bar
        closeButton = findViewById(R.id.butn_close);
        backButton = findViewById(R.id.butn_back);
        forwardButton = findViewById(R.id.butn_forward);
        refreshButton = findViewById(R.id.butn_refresh);
        closeButton.setOnClickListener(new WebpageCloseListener(this));
        backButton.setOnClickListener(new WebpageBackListener(this));
        forwardButton.setOnClickListener(new WebpageForwardListener(this));
        refreshButton.setOnClickListener(new WebpageReloadListener(this));
    }

    /**
     * 微博回调地址已加载，登录流程结束，关闭页面
     */
    final void handleCallback() {
        finish();
    }

}
