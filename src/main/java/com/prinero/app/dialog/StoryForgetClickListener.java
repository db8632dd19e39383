/*
 * Handles the forget button of a StoryDialog. When getViews() is 1, it opens a confirmation dialog
 * whose confirm handler runs the forget task. Otherwise it shows getLabel() as a toast.
 */
package com.prinero.app.dialog;

import android.text.TextUtils;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.prinero.app.R;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.DialogUtils;
import com.prinero.app.util.GenderTextUtils;

final class StoryForgetClickListener implements View.OnClickListener {

    final StoryDialog dialog;

    StoryForgetClickListener(StoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        FlurryAgent.logEvent("story_forget");

        if (dialog.encounter.getViews() == 1) {
            // StoryForgetConfirmListener is passed with null as the next argument, followed by
            // gendered title and content strings and the OK and cancel labels. Nothing is sent to
            // the server until that confirm handler runs.
            DialogUtils.createDialog(dialog.activity, new StoryForgetConfirmListener(this.dialog), null,
                    GenderTextUtils.getGenderedString(dialog.activity, R.string.dialog_forget_title),
                    GenderTextUtils.getGenderedString(dialog.activity, R.string.dialog_forget_content),
                    dialog.activity.getString(R.string.ok), dialog.activity.getString(R.string.cancel));
        } else {
            // If getLabel() is empty on this path, the click only logs story_forget.
            if (TextUtils.isEmpty(dialog.encounter.getLabel()) == false) {
                AppUtils.showToastText(dialog.activity, dialog.encounter.getLabel());
            }
        }
    }
}
