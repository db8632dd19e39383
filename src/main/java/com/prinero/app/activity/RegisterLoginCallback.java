package com.prinero.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.message.ConnectReceiver;
import com.prinero.app.model.ChatSession;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.LoginPrefs;
import com.prinero.app.util.ProgressDialogHelper;

/**
 * Login callback. The cancelled flag suppresses any result or error that arrives after the user
 * closed the dialog.
 */
final class RegisterLoginCallback extends TaskCallback {
   final RegisterActivity activity;
   boolean cancelled = false;
   Dialog dialog = null;

   RegisterLoginCallback(RegisterActivity activity) {
      this.activity = activity;
   }

   /**
    * Any exception here, such as a dialog not yet created, is logged and swallowed.
    */
   public final void onCancel() {
      try {
         dialog.dismiss();
         cancelled = true;
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public final void onError(Throwable t) {
      try {
         // The dismiss listener runs later from the main looper, so only an earlier cancel
         // suppresses the toast.
         dialog.dismiss();
         if(!this.cancelled) {
            String message = AppUtils.getErrorMessage(this.activity, t, R.string.login_failed);
            AppUtils.showToastText(this.activity, message);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public final void onResult(Object result) {
      try {
         // As in onError, only an earlier cancel skips the branch below.
         this.dialog.dismiss();
         if(!this.cancelled) {
            ChatSession session = (ChatSession)result;
            // A null session, code 4 or code -1 all take the same activity path.
            if(session == null) {
               RegisterActivity.showBlackListDialog(this.activity);
            } else {
               int code = session.getCount();
               if(code != 4 && code != -1) {
                  // Code -99 shows the session URL field as a toast and skips saving the login.
                  if(code == -99) {
                     AppUtils.showToastText(this.activity, session.getUrl());
                  } else {
                     // Quantity 1 and anything else go to different activity handlers; both then
                     // save the login.
                     if(session.getQuantity() == 1) {
                        RegisterActivity.onNewUserLogin(this.activity, session);
                     } else {
                        RegisterActivity.onLoginSuccess(this.activity, session);
                     }

                     Context context = this.activity;
                     String email = activity.accountInput.getText().toString();
                     // The email is saved from the input box rather than the session.
                     SharedPreferences.Editor editor = context.getSharedPreferences(LoginPrefs.getPrefsName(true), Context.MODE_PRIVATE).edit();
                     editor.putString("email", email);
                     editor.commit();
                     GlobalApplication.getInstance(this.activity).setXmppAccount(session.getJid(), session.getServer(), session.getPassword(), true);
                     // Connects only after the login has been saved.
                     ConnectReceiver.connect(this.activity.getApplication(), true);
                  }
               } else {
                  RegisterActivity.showBlackListDialog(this.activity);
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public final void onStart() {
      try {
         // Reset at each start so an earlier cancel does not hide this attempt's result.
         this.cancelled = false;
         this.dialog = ProgressDialogHelper.createCancelableDialog(activity, R.string.login);
         this.dialog.setOnDismissListener(new RegisterLoginDismissListener(this));
         this.dialog.setOnCancelListener(new RegisterLoginCancelListener(this));
         this.dialog.show();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
