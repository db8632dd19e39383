/*
 * Handles the outcome of deleting the current gallery photo. On success it removes the photo
 * locally and either moves the pager or closes the gallery. On failure it shows an error toast.
 */
package com.prinero.app.activity;

import com.prinero.app.R;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.util.AppUtils;

final class GalleryDeleteCallback extends TaskCallback {

    public final void onResult(Object obj) {
        activity.photos.remove(activity.currentPosition);
        activity.pagerAdapter.notifyDataSetChanged();
        // For example, with photos a, b, c and currentPosition 1, b is removed and the pager stays
        // at index 1, which is now c.
        if (activity.photos.size() == 0) {
            activity.finishWithResult();
        } else {
            activity.pager.setCurrentItem(activity.currentPosition);
        }
        AppUtils.showToastResId(activity, R.string.gallery_delsucceed);

    }

    public final void onError(Throwable throwable) {
        String error = AppUtils.getErrorMessage(activity, throwable, R.string.gallery_deletefaild);
        AppUtils.showToastText(activity, error);
    }

    GalleryDeleteCallback(GalleryActivity activity1) {
        activity = activity1;
    }

    final GalleryActivity activity;
}
