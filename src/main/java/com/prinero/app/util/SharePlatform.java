/*
 * Gives each share target the package name checked for installation and the icon resources for its
 * button; addShareButtons shows iconRes.
 */
package com.prinero.app.util;

import com.prinero.app.R;

import java.io.Serializable;

public enum SharePlatform implements Serializable {

    Weibo("com.sina.weibo", R.drawable.sel_share_weibo, R.drawable.ico_share_weibo_p),

    Weixin("com.tencent.mm", R.drawable.sel_share_weixin, R.drawable.ico_share_weixin_p),

    QQ("com.tencent.WBlog", R.drawable.sel_share_qq, R.drawable.ico_share_qq_p),

    Sms("com.android.mms", R.drawable.sel_share_sms, R.drawable.ico_share_mes_p);

    /**
     * Only Weixin's value is checked, by ShareHelper.addShareButtons; the other platforms' icons
     * are always added.
     */
    public String packageName;

    public int iconRes;

    public int pressedIconRes;

    private SharePlatform(String packageName, int iconRes, int pressedIconRes) {
        this.packageName = packageName;
        this.iconRes = iconRes;
        this.pressedIconRes = pressedIconRes;
    }

}
