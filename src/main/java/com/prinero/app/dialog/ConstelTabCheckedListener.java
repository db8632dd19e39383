/*
 * Switches a ConstelDialog between its two tab panes. Only when the constel radio is checked is
 * constelLayout shown. Any other id shows profileLayout instead.
 */
package com.prinero.app.dialog;

import android.view.View;
import android.widget.RadioGroup;

import com.prinero.app.R;

final class ConstelTabCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final ConstelDialog dialog;

    ConstelTabCheckedListener(ConstelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // A cleared selection reports -1, which also falls to the else branch, so profileLayout is
        // shown then too.
        if (checkedId == R.id.butn_constel) {
            dialog.constelLayout.setVisibility(View.VISIBLE);
            dialog.profileLayout.setVisibility(View.GONE);
        } else {
            dialog.constelLayout.setVisibility(View.GONE);
            dialog.profileLayout.setVisibility(View.VISIBLE);
        }
    }
}
