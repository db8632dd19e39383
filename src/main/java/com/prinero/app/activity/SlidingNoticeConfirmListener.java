package com.prinero.app.activity;

import android.content.DialogInterface;

import com.prinero.app.model.NoticeInfo;

/**
 * Confirm button of a two-button (mode 1) server notice: closes it.
 */
final class SlidingNoticeConfirmListener implements DialogInterface.OnClickListener {
    final SlidingNewActivity activity;
    final NoticeInfo notice;

    SlidingNoticeConfirmListener(SlidingNewActivity activity, NoticeInfo notice) {
        this.activity = activity;
        this.notice = notice;
    }

    /**
     * Confirming has the same effect as cancelling: the notice closes and nothing else happens.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
