/*
 * Dialog button listener that starts deleting the gallery's current photo through
 * GalleryActivity.deletePhoto, whichever button index is reported.
 */
package com.prinero.app.activity;

import android.content.DialogInterface;

final class GalleryDeleteConfirmListener implements DialogInterface.OnClickListener {

    GalleryDeleteConfirmListener(GalleryActivity activity1) {
        activity = activity1;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        GalleryActivity.deletePhoto(activity);
    }

    final GalleryActivity activity;
}
