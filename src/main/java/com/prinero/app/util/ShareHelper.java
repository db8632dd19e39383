/*
 * Runs a share to Weibo, Weixin, SMS or QQ. addShareButtons puts one icon per platform on a panel,
 * and each click calls share. share stores its arguments in fields, captures the blessing image,
 * and picks the title, text and link for the share type. SMS and Weixin are handed to
 * ActivityNavigator and WeChatShare. Weibo and QQ go to shareInBackground when
 * GlobalApplication.profile marks them authorized; otherwise they start a platform login whose
 * handlers read these fields afterwards.
 */
package com.prinero.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weibo.sdk.android.a.a;
import com.prinero.app.GlobalApplication;
import com.prinero.app.activity.BlessActivity;
import com.prinero.app.activity.MyBlessActivity;
import com.prinero.app.task.ImageUploadTask;

import java.util.ArrayList;
import java.util.List;

public final class ShareHelper {

    /**
     * Set on each share call and read later by AuthCallback, ShareCallback and shareInBackground,
     * so a new share replaces the values a pending login or upload will use.
     */
    Activity activity;

    SharePlatform platform;
    ProgressDialogHelper dialogHelper;
    AdType shareType;
    String blessingId;
    /**
     * Only Blessing and MyBlessing shares from BlessActivity or MyBlessActivity replace it; any
     * other share leaves the previous bitmap, or null.
     */
    Bitmap image;

    String shareTitle = null;
    String shareContent = null;
    String shareUrl = null;

    // 微博
    public com.weibo.sdk.android.e weiboAuthInfo;
    public a weiboSsoHandler;

    // QQ
    private com.tencent.tauth.d qqApi;

    /**
     * Clears the panel and adds Weibo, then Weixin only when its launcher app is found, then SMS
     * and QQ, giving three or four icons in that order.
     */
    public void addShareButtons(Activity activity, LinearLayout panel, AdType shareType, String blessingId) {
        panel.removeAllViews();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = AppUtils.dpToPx(activity, 5.0F);

        List<SharePlatform> platforms = new ArrayList<SharePlatform>();
        platforms.add(SharePlatform.Weibo);
        if (ShareHelper.isAppInstalled(activity, SharePlatform.Weixin.packageName)) {
            platforms.add(SharePlatform.Weixin);
        }
        platforms.add(SharePlatform.Sms);
        platforms.add(SharePlatform.QQ);

        for (SharePlatform platform : platforms) {
            ImageView iv = new ImageView(activity);
            iv.setLayoutParams(params);
            iv.setImageResource(platform.iconRes);
            // All icons share this one params object, so the margin set after the first
            // setLayoutParams still applies to every icon.
            params.rightMargin = margin;
            panel.addView(iv);
            iv.setOnClickListener(new ShareClickListener(this, activity, platform, shareType, blessingId));
        }
    }

    public void share(Activity activity, SharePlatform platform, AdType shareType, String blessingId) {
        try {
            this.activity = activity;
            this.platform = platform;

            this.shareType = shareType;

            this.blessingId = blessingId;

            dialogHelper = new ProgressDialogHelper(this.activity);

            // From BlessActivity, a Blessing share uses the activity's own id instead of the
            // passed one. An empty id stops the share before anything is sent.
            if (shareType == AdType.Blessing && this.activity instanceof BlessActivity)
            {
                this.blessingId = ((BlessActivity) this.activity).getBlessingId();
                if (TextUtils.isEmpty(this.blessingId)) {
                    return;
                }
            }

            if (shareType == AdType.Blessing || shareType == AdType.MyBlessing) {
                if (this.activity instanceof BlessActivity) {
                    image = ((BlessActivity) this.activity).captureBlessing();
                }

                if (this.activity instanceof MyBlessActivity) {
                    image = ((MyBlessActivity) this.activity).captureBlessing();
                }
            }

            if (shareType == AdType.App) {
                shareContent = AppHelper.getInstance(this.activity).appShareText;
                shareTitle = "快来“一见钟情”";
                shareUrl = "http://m.app.example/";
            }
            else if (shareType == AdType.Blessing) {
                shareContent = AppHelper.getInstance(this.activity).blessingShareText;
                shareTitle = "求祝福求鲜花！";
                shareUrl = String.format("http://www.app.example/bless.php?ct=2&cid=%s", this.blessingId);
            }
            else if (shareType == AdType.MyBlessing) {
                shareContent = AppHelper.getInstance(this.activity).myBlessingShareText;
                shareTitle = "求祝福求鲜花！";
                // blessingId here is the parameter, which equals this.blessingId because only the
                // Blessing branch above replaces it.
                shareUrl = String.format("http://www.app.example/bless.php?ct=3&cid=%s", blessingId);
            }

            // An App share by SMS sends only the text; other types add a space and the link.
            if (this.platform == SharePlatform.Sms) {
                if (shareType == AdType.App) {
                    ActivityNavigator.sendSms(activity, shareContent);
                }
                else {
                    ActivityNavigator.sendSms(activity, shareContent + " " + shareUrl);
                }
            }
            else if (this.platform == SharePlatform.Weixin) {
                WeChatShare.shareWebpage(activity, shareUrl, shareTitle, shareContent);
            }
            else if (this.platform == SharePlatform.Weibo) {
                // Page count 1 means Weibo is authorized. AuthCallback sets it for a "weibo"
                // session, and ShareCallback sets it to 0 when a share comes back invalid.
                if (GlobalApplication.profile != null && GlobalApplication.profile.getPageCount() == 1) {
                    shareInBackground();
                }
                else {
                    weiboAuthInfo = com.weibo.sdk.android.e.a("YOUR_WEIBO_APP_KEY", "http://www.app.example/oauth2");
                    weiboSsoHandler = new a(this.activity, weiboAuthInfo);
                    weiboSsoHandler.a(new WeiboAuthHandler(this));
                }
            }
            else if (this.platform == SharePlatform.QQ) {
                // The QQ flag is page number 1, set and reset the same way. A null qqApi leaves
                // the share with no login started.
                if (GlobalApplication.profile != null && GlobalApplication.profile.getPageNum() == 1) {
                    shareInBackground();
                }
                else {
                    qqApi = com.tencent.tauth.d.a("YOUR_QQ_APP_ID", this.activity.getApplicationContext());

                    if (qqApi != null) {
                        qqApi.a(activity, "all", new QqAuthListener(this));
                    }
                }
            }
        }
        catch (Exception e) {
            // Exceptions from capture, SDK setup or navigation are only printed, and the user sees
            // no message.
            e.printStackTrace();
        }


    }

    /**
     * Passes platform, type, id and image to the task in this order; its outcome arrives at
     * ShareCallback.
     */
    private void shareInBackground() {
        ImageUploadTask task = new ImageUploadTask(activity, new ShareCallback(this));
        task.execute(platform, shareType, blessingId, image);
    }

    /**
     * Scans every launcher activity for the package name, so an app installed without a launcher
     * entry counts as absent.
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, 0);

        for (ResolveInfo info : apps) {
            if (info.activityInfo.packageName.equals(packageName)) {
                return true;
            }
        }

        return false;
    }

}
