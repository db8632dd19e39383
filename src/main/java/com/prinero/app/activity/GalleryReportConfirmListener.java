/*
 * Dialog button listener that calls GalleryActivity.reportPhoto for its activity and ignores which
 * button index was pressed.
 */
package com.prinero.app.activity;

import android.content.DialogInterface;

final class GalleryReportConfirmListener implements DialogInterface.OnClickListener {

    GalleryReportConfirmListener(GalleryActivity activity1) {
        activity = activity1;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        GalleryActivity.reportPhoto(activity);
    }

    final GalleryActivity activity;
}
