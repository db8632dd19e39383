package com.prinero.app.activity;

import com.prinero.app.R;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.task.ProfileLoadTask;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.ProgressDialogHelper;

/**
 * Callback for a bless action: "1" adds, "2" rejects. Shares its loading dialog with
 * BlessSaveCallback, which dismisses it after the follow-up task.
 */
final class MyBlessSendCallback extends TaskCallback {
   ProgressDialogHelper loadingDialog;
   final MyBlessActivity activity;
   final String action;
   final String targetId;

   MyBlessSendCallback(MyBlessActivity activity, String action, String targetId) {
      this.activity = activity;
      this.loadingDialog = new ProgressDialogHelper(this.activity);
      this.action = action;
      this.targetId = targetId;
   }

   public final void onError(Throwable error) {
      this.loadingDialog.dismissDialog();
      String message;
      // Any action other than "1" gets the reject-failed fallback text.
      if (this.action.equals("1")) {
         message = AppUtils.getErrorMessage(this.activity, error, R.string.add_failed);
      } else {
         message = AppUtils.getErrorMessage(this.activity, error, R.string.reject_failed);
      }

      AppUtils.showToastText(this.activity, message);
   }

   public final void onResult(Object result) {
      // Reject ends here; any other action keeps the dialog open and chains a second task.
      if (this.action.equals("2")) {
         this.loadingDialog.dismissDialog();
         this.activity.finish();
      } else {
         BlessSaveCallback callback = new BlessSaveCallback(this);
         (new ProfileLoadTask(this.activity, callback)).execute(new Object[]{this.targetId, Integer.valueOf(0)});
      }

   }

   public final void onStart() {
      this.loadingDialog.showDialogById(R.string.loading);
   }
}
