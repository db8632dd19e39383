package com.prinero.app.activity;

import android.content.DialogInterface;

import com.prinero.app.model.NoticeInfo;

/**
 * Only button of a one-button server notice: closes it.
 */
final class SlidingNoticeOkListener implements DialogInterface.OnClickListener {
    final SlidingNewActivity activity;
    final NoticeInfo notice;

    SlidingNoticeOkListener(SlidingNewActivity activity, NoticeInfo notice) {
        this.activity = activity;
        this.notice = notice;
    }

    /**
     * Closes the notice and nothing more; which button was pressed is not checked.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
