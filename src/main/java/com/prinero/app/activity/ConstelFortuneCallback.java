/*
 * Drives the fortune screen's load state from a task. Start sets Loading. A non-null DailyLuck
 * result sets Done, stores the result and refreshes the views, while a null result or an error
 * sets Error. An error also shows a toast and closes the activity.
 */
package com.prinero.app.activity;

import com.prinero.app.LoadState;
import com.prinero.app.R;
import com.prinero.app.model.DailyLuck;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.ProgressDialogHelper;

final class ConstelFortuneCallback extends TaskCallback {
    final ConstelFortuneActivity activity;

    ConstelFortuneCallback(ConstelFortuneActivity activity) {
        super();
        this.activity = activity;
        this.loadingHelper = new ProgressDialogHelper(activity);
    }

    @Override
    public final void onStart() {
        activity.setState(LoadState.Loading);
    }

    @Override
    public final void onResult(Object result) {
        // The dialog is dismissed before the result is checked, on both the null and the non-null
        // path.
        loadingHelper.dismissDialog();
        DailyLuck temp = (DailyLuck) result;
        if (temp == null) {
            activity.setState(LoadState.Error);
        } else {
            activity.setState(LoadState.Done);
            // The fortune is stored on the activity before its views are refreshed.
            activity.fortune = temp;
            // 刷新用户今日运程
            activity.refreshFortuneViews();
        }
    }

    @Override
    public final void onError(Throwable error) {
        activity.setState(LoadState.Error);
        loadingHelper.dismissDialog();
        String message = AppUtils.getErrorMessage(activity, error, R.string.load_constel_fortune_failed);
        AppUtils.showToastText(activity, message);
        activity.finish();
    }

    /**
     * 进度提示框
     */
    ProgressDialogHelper loadingHelper;

}
