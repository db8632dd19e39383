package com.prinero.app.activity;

import android.view.View;

final class GalleryBackClickListener implements View.OnClickListener {

    GalleryBackClickListener(GalleryActivity activity1) {
        activity = activity1;
    }

    public final void onClick(View view) {
        GalleryActivity.showReportDialog(activity);
    }

    final GalleryActivity activity;
}
