/*
 * Ties one share icon built by ShareHelper.addShareButtons to ShareHelper.share. A click forwards
 * the activity, platform, share type and blessing id captured when the icon was made, then logs
 * one Flurry event named after the platform. fromProfile chooses between the profile_share_ and
 * home_share_ names. The only constructor sets it to false, so the home_share_ names are the ones
 * logged.
 */
package com.prinero.app.util;

import android.app.Activity;
import android.view.View;

import com.flurry.android.FlurryAgent;

final class ShareClickListener implements View.OnClickListener {

    final ShareHelper helper;
    final Activity activity;
    final SharePlatform platform;
    final AdType shareType;
    final String blessingId;
    final boolean fromProfile;

    ShareClickListener(ShareHelper helper, Activity activity, SharePlatform platform, AdType shareType, String blessingId) {
        this.helper = helper;
        this.activity = activity;
        this.platform = platform;
        this.shareType = shareType;
        this.blessingId = blessingId;
        this.fromProfile = false;
    }

    @Override
    public void onClick(View v) {
        // share catches its own exceptions, so the event below is logged even when the share fails
        // or stops early.
        helper.share(activity, platform, shareType, blessingId);

        if (fromProfile) {
            if (platform == SharePlatform.Weibo) {
                FlurryAgent.logEvent("profile_share_weibo");
            }
            else if (platform == SharePlatform.QQ) {
                FlurryAgent.logEvent("profile_share_qq");
            }
            else if (platform == SharePlatform.Weixin) {
                FlurryAgent.logEvent("profile_share_weixin");
            }
            else if (platform == SharePlatform.Sms) {
                FlurryAgent.logEvent("profile_share_sms");
            }
        }
        else {
            if (platform == SharePlatform.Weibo) {
                FlurryAgent.logEvent("home_share_weibo");
            }
            else if (platform == SharePlatform.QQ) {
                FlurryAgent.logEvent("home_share_qq");
            }
            else if (platform == SharePlatform.Weixin) {
                FlurryAgent.logEvent("home_share_weixin");
            }
            else if (platform == SharePlatform.Sms) {
                FlurryAgent.logEvent("home_share_sms");
            }
        }
    }

}
