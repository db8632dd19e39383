/*
 * Reports the outcome of the upload that ShareHelper.shareInBackground starts. A true result shows
 * a success toast. A false result shows an invalid-share toast and sets the platform's flag in
 * GlobalApplication.profile to 0, so the next QQ or Weibo share asks for login again. An error
 * shows the message from AppUtils.getErrorMessage. After either outcome, Blessing and MyBlessing
 * shares call clearDrawingCache on the BlessActivity or MyBlessActivity that supplied the image.
 */
package com.prinero.app.util;

import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.activity.BlessActivity;
import com.prinero.app.activity.MyBlessActivity;
import com.prinero.app.model.UserProfile3;
import com.prinero.app.task.TaskCallback;

final class ShareCallback extends TaskCallback {

    final ShareHelper shareHelper;

    ShareCallback(ShareHelper aShareHelper) {
        shareHelper = aShareHelper;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResult(Object result) {
        // result must be a non-null Boolean, since null would throw on unboxing.
        if ((Boolean) result) {
            AppUtils.showToastResId(shareHelper.activity, R.string.share_succeed);
        }
        else {
            AppUtils.showToastResId(shareHelper.activity, R.string.share_failed_invalid);
            if (GlobalApplication.profile == null) {
                // A missing profile is created so that the flag can be written to 0.
                GlobalApplication.profile = new UserProfile3();
            }
            if (shareHelper.platform == SharePlatform.QQ) {
                GlobalApplication.profile.setPageNum(0);
            }
            else if (shareHelper.platform == SharePlatform.Weibo) {
                GlobalApplication.profile.setPageCount(0);
            }
        }

        // These are the two types for which ShareHelper.share calls captureBlessing.
        if (shareHelper.shareType == AdType.Blessing || shareHelper.shareType == AdType.MyBlessing) {
            if (shareHelper.activity instanceof BlessActivity) {
                ((BlessActivity) shareHelper.activity).clearDrawingCache();
            }

            if (shareHelper.activity instanceof MyBlessActivity) {
                ((MyBlessActivity) shareHelper.activity).clearDrawingCache();
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        String errorMessage = AppUtils.getErrorMessage(shareHelper.activity, error, R.string.share_failed);
        AppUtils.showToastText(shareHelper.activity, errorMessage);

        if (shareHelper.shareType == AdType.Blessing || shareHelper.shareType == AdType.MyBlessing) {
            if (shareHelper.activity instanceof BlessActivity) {
                ((BlessActivity) shareHelper.activity).clearDrawingCache();
            }

            if (shareHelper.activity instanceof MyBlessActivity) {
                ((MyBlessActivity) shareHelper.activity).clearDrawingCache();
            }
        }
    }

}
