/*
 * On click, opens a dialog built from the activity's current best match, showing its extra info
 * and cover image with a single OK button.
 */
package com.prinero.app.activity;

import android.view.View;

import com.prinero.app.R;
import com.prinero.app.util.DialogUtils;

class ConstelMatchDialogClickListener implements View.OnClickListener {
    final ConstelMatchActivity activity;

    ConstelMatchDialogClickListener(ConstelMatchActivity a) {
        activity = a;
    }

    /**
     * Reads bestMatch when clicked, so it must be set before this view can be clicked.
     */
    public final void onClick(View v) {
        DialogUtils.createDialog(activity, null, null, activity.bestMatch
                .getExtraInfo(), activity.bestMatch.getCoverImage(),
                activity.getString(R.string.ok), null);
    }
}
