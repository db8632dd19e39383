/*
 * Logs story_close, then dismisses the StoryDialog when the view with id right in its title bar is
 * clicked.
 */
package com.prinero.app.dialog;

import android.view.View;

import com.flurry.android.FlurryAgent;

final class StoryCloseClickListener implements View.OnClickListener {

    final StoryDialog dialog;

    StoryCloseClickListener(StoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        FlurryAgent.logEvent("story_close");
        dialog.dismiss();
    }
}
