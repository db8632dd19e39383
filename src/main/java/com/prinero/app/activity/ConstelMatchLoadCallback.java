/*
 * Callback for the match-loading task: on start it stops shaking and marks a request in flight,
 * and on result or error it restarts shaking, clears that flag and hides the progress dialog. A
 * non-null bundle advances the page counter, is stored and rendered; a null bundle or an error
 * shows the error state.
 */
package com.prinero.app.activity;

import com.prinero.app.R;
import com.prinero.app.LoadState;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.model.CommodityBundle;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.ProgressDialogHelper;

class ConstelMatchLoadCallback extends TaskCallback {
    final ConstelMatchActivity activity;
    ProgressDialogHelper loadingDialog;

    ConstelMatchLoadCallback(ConstelMatchActivity a) {
        activity = a;
        loadingDialog = new ProgressDialogHelper(activity);
    }

    @Override
    public final void onStart() {
        activity.stopShake();
        activity.requesting = true;
        // The full-screen loading state appears only when nothing has been loaded; later loads
        // leave the current matches on screen.
        if (activity.matchData == null)
            ConstelMatchActivity.setLoadState(activity, LoadState.Loading);
    }

    @Override
    public final void onResult(Object result) {
        ConstelMatchActivity.startShake(activity);
        activity.requesting = false;
        loadingDialog.dismissDialog();
        CommodityBundle matchData = (CommodityBundle) result;
        if (matchData == null) {
            ConstelMatchActivity.setLoadState(activity, LoadState.Error);
            return;
        }
        ConstelMatchActivity.setLoadState(activity, LoadState.Done);
        // The page counter advances only on a successful, non-null result.
        activity.page++;
        activity.matchData = matchData;
        ConstelMatchActivity.showMatchData(activity);
    }

    @Override
    public final void onError(Throwable e) {
        ConstelMatchActivity.setLoadState(activity, LoadState.Error);
        ConstelMatchActivity.startShake(activity);
        activity.requesting = false;
        loadingDialog.dismissDialog();
        String errMsg = AppUtils.getErrorMessage(activity, e,
                R.string.load_constel_match_failed);
        AppUtils.showToastText(activity, errMsg);
        // With no data ever loaded there is nothing to show, so the screen closes after the error
        // toast.
        if (activity.matchData == null)
            activity.finish();
    }
}
