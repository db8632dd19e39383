/*
 * Task callback for a save started from MyBlessSendCallback, using that parent's loading dialog
 * and activity. Both outcomes dismiss the dialog first. A failure finishes the activity, while
 * success opens the order's chat.
 */
package com.prinero.app.activity;

import com.prinero.app.ChatRole;
import com.prinero.app.model.Order;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.util.ActivityNavigator;

final class BlessSaveCallback extends TaskCallback {
   final MyBlessSendCallback parent;

   BlessSaveCallback(MyBlessSendCallback parent) {
      this.parent = parent;
   }

   public final void onError(Throwable error) {
      this.parent.loadingDialog.dismissDialog();
      this.parent.activity.finish();
   }

   public final void onResult(Object result) {
      this.parent.loadingDialog.dismissDialog();
      // The result is cast to Order, so the task must deliver an Order, and the chat opens in the
      // Receiver role.
      Order order = (Order)result;
      ActivityNavigator.openOrdealChat(this.parent.activity, order, ChatRole.Receiver);
   }
}
