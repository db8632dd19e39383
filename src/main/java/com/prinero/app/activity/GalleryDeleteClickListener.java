package com.prinero.app.activity;

import android.view.View;

final class GalleryDeleteClickListener implements View.OnClickListener {

    GalleryDeleteClickListener(GalleryActivity activity1) {
        activity = activity1;
    }

    public final void onClick(View view) {
        GalleryActivity.showDeleteDialog(activity);
    }

    final GalleryActivity activity;
}
