/*
 * Opens the gallery at the tapped photo. Each instance keeps the order's whole photo list plus
 * that photo's index, so the gallery can page through every photo.
 */
package com.prinero.app.util;

import android.app.Activity;
import android.view.View;

import com.prinero.app.activity.ActivitySource;

import java.util.ArrayList;

final class PhotoClickListener implements View.OnClickListener {
    final Activity activity;
    final ArrayList photos;
    final int index;

    PhotoClickListener(Activity activity, ArrayList photos, int idx)
    {
        this.activity = activity;
        this.photos = photos;
        index = idx;
    }

    @Override
    public final void onClick(View v)
    {
        ActivityNavigator.openGallery(activity, photos, index, ActivitySource.EncounterUtils);
    }
}
