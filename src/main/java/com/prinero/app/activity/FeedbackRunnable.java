/*
 * Runnable whose only work is to toggle the soft keyboard for the feedback activity.
 */
package com.prinero.app.activity;

import com.prinero.app.util.AppUtils;

final class FeedbackRunnable implements Runnable
{
    final FeedbackActivity activity;

    FeedbackRunnable(FeedbackActivity a)
    {
        activity = a;
    }

    public final void run()
    {
        AppUtils.toggleKeyboard(activity);
    }
}
