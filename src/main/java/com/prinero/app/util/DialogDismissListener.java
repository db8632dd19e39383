/*
 * Releases the detail dialog once it is dismissed. LoadDetailCallback attaches one instance to
 * each StoryDialog it shows and passes in that same dialog.
 */
package com.prinero.app.util;

import android.content.DialogInterface;

import com.prinero.app.dialog.StoryDialog;

final class DialogDismissListener implements android.content.DialogInterface.OnDismissListener
{
	final GiftListBuilder outer;
    final StoryDialog dialog;

    DialogDismissListener(GiftListBuilder outer, StoryDialog dialog)
    {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface)
    {
        dialog.release();
    }

}
