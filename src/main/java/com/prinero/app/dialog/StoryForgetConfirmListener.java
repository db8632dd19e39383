package com.prinero.app.dialog;

import android.content.DialogInterface;

import com.prinero.app.task.FriendForgetTask;

/**
 * Positive button of the forget confirmation. It runs FriendForgetTask with the dialog's order.
 */
final class StoryForgetConfirmListener implements DialogInterface.OnClickListener {

    final StoryDialog dialog;

    StoryForgetConfirmListener(StoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog1, int which) {
        (new FriendForgetTask(dialog.activity, new StoryForgetCallback(this))).execute(dialog.encounter);
    }
}
