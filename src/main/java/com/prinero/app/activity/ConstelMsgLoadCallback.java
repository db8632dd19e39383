/*
 * Callback for loading a message target. On result it stores the target, copies the activity's
 * target id onto it and broadcasts its grade, then branches: grade 2 opens chat and closes, grade
 * -1 shows the tip dialog, and any other grade sets up the screen once and refreshes the message
 * list. The loaded flag limits the progress dialog and the first-time setup to the first load.
 */
package com.prinero.app.activity;

import android.view.View;

import com.prinero.app.R;
import com.prinero.app.model.CommodityGroup;
import com.prinero.app.model.Order;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.util.ActivityNavigator;
import com.prinero.app.util.AppUtils;

final class ConstelMsgLoadCallback extends TaskCallback
{
    final ConstelMsgActivity activity;

    ConstelMsgLoadCallback(ConstelMsgActivity a)
    {
        activity = a;
    }

    @Override
    public final void onError(Throwable e)
    {
        activity.progressHelper.dismissDialog();
        String errMsg = AppUtils.getErrorMessage(activity, e,
                R.string.load_constel_msg_failed);
        AppUtils.showToastText(activity, errMsg);
        // Errors on a reload keep the screen; only a failed first load, with no target stored yet,
        // closes it.
        if (activity.target == null)
            activity.finish();
    }

    @Override
    public final void onResult(Object result)
    {
        activity.progressHelper.dismissDialog();
        CommodityGroup target = (CommodityGroup) result;
        if (target == null)
        {
            AppUtils.showToastResId(activity, R.string.load_constel_msg_failed1);
            activity.finish();
        } else
        {
            activity.target = target;
            // Done after storing, so the id the activity already holds is attached to the freshly
            // loaded target.
            activity.target.setTargetId(activity.targetId);
            ConstelMsgActivity.sendStatusBroadcast(activity, target.getGrade());
            if (target.getGrade() == 2)
            {
                ActivityNavigator.openChat(activity, (Order) activity.target, null);
                activity.finish();
            } else if (target.getGrade() == -1)
            {
                ConstelMsgActivity.showResultDialog(activity, target.getTipTitle(), target.getTipMessage());
            } else
            {
                // Setup runs once; markLoaded flips the flag so later results only update the
                // messages.
                if (!activity.loaded)
                {
                    activity.baseView.setVisibility(View.VISIBLE);
                    ConstelMsgActivity.markLoaded(activity);
                    activity.showTarget();
                    activity.showAcceptMode();
                    activity.showSendMode();
                }
                ConstelMsgActivity.showMessages(activity, target.getChildren());
            }
        }
    }

    @Override
    public final void onStart()
    {
        // Reloads after the first run without a blocking progress dialog.
        if (!activity.loaded)
            activity.progressHelper.showDialogById(R.string.loading);
    }
}
