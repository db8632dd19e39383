/*
 * WebView that shows a fixed asset by URL, with a transparent background so the parent shows
 * behind the page.
 */
package com.prinero.app.view.gif;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.prinero.app.util.AppUtils;

public class GifWebView extends WebView {

    private Context context;
    private String assetPath = "face/more.png";

    public GifWebView(Context context) {
        super(context);
        this.context = context;
        loadGif();
    }

    public GifWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadGif();
    }

    private void loadGif() {
        setBackgroundColor(Color.TRANSPARENT);
        AppUtils.logDebug("GifWebView", String.format("gif is %s", assetPath));
        loadUrl("file:///android_asset/" + assetPath);
        invalidate();
    }

}
