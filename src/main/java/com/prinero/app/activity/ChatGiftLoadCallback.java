/*
 * Reacts to a gift-list load for the chat activity. Messages are refreshed on every result. Only
 * when the callback is built with showPrompt true does it show a loading dialog and then open the
 * gift dialog, an empty notice or, on failure, a toast. With showPrompt false, errors pass without
 * notice.
 */
package com.prinero.app.activity;

import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.DialogUtils;
import com.prinero.app.util.ProgressDialogHelper;

public final class ChatGiftLoadCallback extends TaskCallback {
    final ChatActivity activity;

    /**
     * 是否显示进度提示
     */
    boolean showLoading = false;
    /**
     * 进度提示框
     */
    ProgressDialogHelper loadingHelper;

    ChatGiftLoadCallback(ChatActivity activity, boolean showPrompt) {
        super();
        this.activity = activity;
        // The helper is created up front, so onStart and the later callbacks show and dismiss the
        // same dialog.
        this.loadingHelper = new ProgressDialogHelper(activity);
        this.showLoading = showPrompt;
    }

    @Override
    public final void onStart() {
        if (showLoading) {
            // 显示进度提示框
            loadingHelper.showDialogById(R.string.loading);
        }
    }

    @Override
    public final void onResult(Object result) {
        // This runs before the showLoading check, so messages refresh even on a silent load.
        activity.refreshMessages();

        if (showLoading) {
            // 关闭进度提示框
            loadingHelper.dismissDialog();

            // The dialog opens only when the gift list is non-empty; otherwise the empty notice shows
            // the list's text.
            if (GlobalApplication.giftList != null && GlobalApplication.giftList.size() > 0) {
                // 显示礼物对话框
                activity.showGiftDialog();
            } else {
                // The notice text comes from AppUtils applied to the gift list itself, which may
                // be null on this path.
                String message = AppUtils.getMessageText(GlobalApplication.giftList);
                // 显示空提示
                DialogUtils.createDialog(activity, null, //
                        null, //
                        activity.getString(R.string.load_my_gifts_empty_title), //
                        message, //
                        activity.getString(R.string.Understand), //
                        "");
            }

        }
    }

    @Override
    public final void onError(Throwable error) {
        if (showLoading) {
            // 关闭进度提示框
            loadingHelper.dismissDialog();

            String message = AppUtils.getErrorMessage(activity, error, R.string.load_constel_fortune_failed);
            AppUtils.showToastText(activity, message);
        }
    }
}
