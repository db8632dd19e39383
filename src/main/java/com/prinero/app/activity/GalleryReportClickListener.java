package com.prinero.app.activity;

import android.view.View;

final class GalleryReportClickListener implements View.OnClickListener {

    GalleryReportClickListener(GalleryActivity activity1) {
        activity = activity1;
    }

    public final void onClick(View view) {
        GalleryActivity.showReportDialog(activity);
    }

    final GalleryActivity activity;
}
