/*
 * Finishes a platform login before sharing. onStart shows an authorizing progress dialog. When the
 * authorization task returns a ChatSession, onResult marks that platform as authorized in
 * GlobalApplication.profile and calls ShareHelper.share again with the saved arguments. Cancelling
 * or dismissing the dialog, and onCancel, all set cancelled, which reduces onResult and onError to
 * a bare dialog dismiss.
 */
package com.prinero.app.util;

import android.app.Dialog;

import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.model.ChatSession;
import com.prinero.app.model.UserProfile3;
import com.prinero.app.task.TaskCallback;

final class AuthCallback extends TaskCallback {

    Dialog dialog = null;
    /**
     * Once true it stays true for this callback, since no code sets it back to false.
     */
    boolean cancelled = false;
    final ShareHelper shareHelper;

    AuthCallback(ShareHelper aShareHelper) {
        shareHelper = aShareHelper;
    }

    @Override
    public void onStart() {
        dialog = new ProgressDialogHelper(shareHelper.activity).showDialogById(R.string.authorize);
        dialog.setOnDismissListener(new AuthDismissListener(this));
        dialog.setOnCancelListener(new AuthCancelListener(this));
    }

    @Override
    public void onResult(Object result) {
        dialog.dismiss();
        if (cancelled) {
            return;
        }

        ChatSession insertedSession = (ChatSession) result;
        if (insertedSession != null) {
            UserProfile3 userProfile = GlobalApplication.profile;
            if (userProfile != null) {
                // A "weibo" tag sets page count to 1 and anything else sets page number to 1.
                // ShareHelper.share reads these values as Weibo and QQ already being authorized.
                if (insertedSession.getZipCode() == "weibo") {
                    userProfile.setPageCount(1);
                }
                else { // qq
                    userProfile.setPageNum(1);
                }

                GlobalApplication.profile = userProfile;
                shareHelper.share(shareHelper.activity, shareHelper.platform, shareHelper.shareType, shareHelper.blessingId);
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        dialog.dismiss();
        if (cancelled) {
            return;
        }

        String errorMessage = AppUtils.getErrorMessage(shareHelper.activity, error, R.string.authorize_failed);
        AppUtils.showToastText(shareHelper.activity, errorMessage);
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
        cancelled = true;
    }

}
