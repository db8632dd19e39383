/*
 * Handles the bless button of a StoryDialog. Level 1 opens the bless screen for the order. Any
 * other level only shows getModel() as a toast.
 */
package com.prinero.app.dialog;

import android.text.TextUtils;
import android.view.View;

import com.prinero.app.util.ActivityNavigator;
import com.prinero.app.util.AppUtils;

final class StoryBlessClickListener implements View.OnClickListener {

    final StoryDialog dialog;

    StoryBlessClickListener(StoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // When getModel() is empty on the non-1 path, the click does nothing visible.
        if (dialog.encounter.getLevel() == 1) {
            ActivityNavigator.openMyBless(dialog.activity, dialog.encounter);
        } else {
            if (TextUtils.isEmpty(dialog.encounter.getModel()) == false) {
                AppUtils.showToastText(dialog.activity, dialog.encounter.getModel());
            }
        }
    }
}
