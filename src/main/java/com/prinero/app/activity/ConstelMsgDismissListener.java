/*
 * Closes the message screen whenever the dialog it is attached to is dismissed, by any means.
 */
package com.prinero.app.activity;

import android.content.DialogInterface;

final class ConstelMsgDismissListener implements DialogInterface.OnDismissListener
{
    final ConstelMsgActivity activity;

    ConstelMsgDismissListener(ConstelMsgActivity a)
    {
        activity = a;
    }

    public final void onDismiss(DialogInterface dialog)
    {
        activity.finish();
    }
}
