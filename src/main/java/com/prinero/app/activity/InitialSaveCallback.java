/*
 * Tracks saving the initial profile info. onStart shows a progress dialog. A result dismisses the
 * dialog, resets the chat session quantity to zero, saves the account, opens the sliding menu and
 * closes setup. An error shows a toast, then dismisses the dialog.
 */
package com.prinero.app.activity;

import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.util.ActivityNavigator;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.ProgressDialogHelper;
import com.prinero.app.util.SessionStorage;

final class InitialSaveCallback extends TaskCallback {
    final InitialSetActivity activity;
    final ProgressDialogHelper loadingHelper;
    
    InitialSaveCallback(InitialSetActivity activity) {
        super();
        this.activity = activity;
        // The helper is bound to the activity at construction, so onStart and the later callbacks
        // work on the same dialog.
        this.loadingHelper = new ProgressDialogHelper(this.activity);
    }
    
    @Override
    public final void onStart() {
        loadingHelper.showDialogById(R.string.initialset_info);
    }
    
    @Override
    public final void onResult(Object result) {
        loadingHelper.dismissDialog();
        GlobalApplication.chatSession.setQuantity(0);
        
        SessionStorage.saveAccount(activity);
        ActivityNavigator.openSlidingMenu(activity, true);
        // Setup closes only after the next screen has been opened.
        activity.finish();
    }
    
    @Override
    public final void onError(Throwable error) {
        AppUtils.showErrorToast(activity, error, R.string.initialset_failed);
        loadingHelper.dismissDialog();
    }
}
