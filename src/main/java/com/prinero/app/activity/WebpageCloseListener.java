/*
 * Finishes the web page activity on click, without consulting the web view's history.
 */
package com.prinero.app.activity;

import android.view.View;

/**
 * 浏览器通用关闭按钮
 */
final class WebpageCloseListener implements android.view.View.OnClickListener {

    final WebpageActivity activity;

    WebpageCloseListener(WebpageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
