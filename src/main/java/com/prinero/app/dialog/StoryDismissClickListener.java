/*
 * Dismisses the StoryDialog when its outer baseWindow view is clicked.
 */
package com.prinero.app.dialog;

import android.view.View;

final class StoryDismissClickListener implements View.OnClickListener {

    final StoryDialog dialog;

    StoryDismissClickListener(StoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
