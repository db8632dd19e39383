/*
 * An empty click handler for the StoryDialog's base view. Attaching it makes that view clickable,
 * so a tap on it is consumed.
 */
package com.prinero.app.dialog;

import android.view.View;

final class StoryBlankClickListener implements View.OnClickListener {

    final StoryDialog dialog;

    StoryBlankClickListener(StoryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
    }
}
