/*
 * Handles the outcome of FriendForgetTask, started from the forget confirmation. On success it
 * closes the dialog, notifies the dialog's OnForgetListener and rewrites several fields of the
 * order to a forgotten state. It then broadcasts the updated order. On failure it only shows an
 * error toast, and the dialog stays open.
 */
package com.prinero.app.dialog;

import android.content.Intent;

import com.flurry.android.FlurryAgent;
import com.prinero.app.R;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.GenderTextUtils;

final class StoryForgetCallback extends TaskCallback {

    final StoryForgetConfirmListener parent;

    StoryForgetCallback(StoryForgetConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(Object result) {
        FlurryAgent.logEvent("story_forget_succeed");

        // Dismissal happens first, so the dialog is gone before the listener and the broadcast
        // run.
        parent.dialog.dismiss();

        if (parent.dialog.listener != null) {
            // The listener gets the same Order object before the setters below run. It sees the
            // old field values at call time, and later changes through that reference.
            parent.dialog.listener.onForget(parent.dialog.encounter);
        }

        // Score becomes 0 and stock becomes 3. Material and image both get the gendered
        // forget_desc text, and origin gets forgot_content.
        parent.dialog.encounter.setScore(0);
        parent.dialog.encounter.setStock(3);
        parent.dialog.encounter.setMaterial(GenderTextUtils.getGenderedString(parent.dialog.activity, R.string.forget_desc));
        parent.dialog.encounter.setOrigin(GenderTextUtils.getGenderedString(parent.dialog.activity, R.string.forgot_content));
        parent.dialog.encounter.setImage(GenderTextUtils.getGenderedString(parent.dialog.activity, R.string.forget_desc));

        Intent intent = new Intent("ACTION_OPERATE_FRIEND");
        intent.putExtra("EXTRA_ENCOUNTERS", parent.dialog.encounter);
        // The receivers get the mutated order with status 5.
        intent.putExtra("EXTRA_STATUS", 5);
        parent.dialog.activity.sendBroadcast(intent);
    }

    @Override
    public final void onError(Throwable e) {
        // The toast text comes from AppUtils.getErrorMessage, which gets the throwable and the
        // forget_failed string id.
        String msg = AppUtils.getErrorMessage(parent.dialog.activity, e, R.string.forget_failed);
        AppUtils.showToastText(parent.dialog.activity, msg);
    }
}
