/*
 * Checks the radio button at the selected page position in the activity's dot group, so the
 * indicator follows the selected page.
 */
package com.prinero.app.activity;

import android.widget.RadioButton;

import com.prinero.app.view.PageSelectListener;

final class RadioSelectionListener implements PageSelectListener {
    final LoginActivity activity;

    RadioSelectionListener(LoginActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onSelected(int pos) {
        // Requires that pos is a valid child index and that the child is a RadioButton.
        RadioButton btn = (RadioButton) activity.dotGroup.getChildAt(pos);
        btn.setChecked(true);
    }
}
