/*
 * Callback for sending one chat message from OrdealChatActivity. onStart shows a loading dialog
 * whose dismissal re-enables the send button. Cancel, error and success each dismiss that dialog.
 * On success the sent message is appended to the local list rather than reloading the history.
 */
package com.prinero.app.activity;

import android.app.Dialog;
import android.widget.AbsListView;

import com.prinero.app.R;
import com.prinero.app.model.Category;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.ProgressDialogHelper;

final class SendChatCallback extends TaskCallback {
   /**
    * Holds the dialog returned by showDialogById in onStart, so the dismiss listener can be
    * attached to it.
    */
   Dialog dialog;
   ProgressDialogHelper loadingDialog;
   final OrdealChatActivity activity;
   final Category message;

   SendChatCallback(OrdealChatActivity activity, Category message) {
      this.activity = activity;
      this.loadingDialog = new ProgressDialogHelper(this.activity);
      this.message = message;
   }

   public final void onCancel() {
      this.loadingDialog.dismissDialog();
   }

   public final void onError(Throwable error) {
      this.loadingDialog.dismissDialog();
      // AppUtils turns the error into text, given the send_ordeal_chat_failed string resource, and
      // shows it as a toast.
      String text = AppUtils.getErrorMessage(this.activity, error, R.string.send_ordeal_chat_failed);
      AppUtils.showToastText(this.activity, text);
   }

   public final void onResult(Object result) {
      // Always scroll, so the new message is scrolled into view; ChatScrollListener sets it back
      // to normal.
      this.activity.listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
      this.loadingDialog.dismissDialog();
      this.activity.userInput.setText((CharSequence)null);
      // Appending needs activity.items to be a list; ChatHistoryCallback sets one on any result,
      // empty or not.
      this.activity.items.add(this.message);
      this.activity.adapter.setMessages(this.activity.items);
      this.activity.adapter.notifyDataSetChanged();
   }

   public final void onStart() {
      this.dialog = this.loadingDialog.showDialogById(R.string.loading);
      this.dialog.setOnDismissListener(new SendDismissListener(this));
   }
}
