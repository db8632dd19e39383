/*
 * Dismisses the ConstelDialog when its outer baseWindow view is clicked. Taps on the inner base
 * view are consumed without effect.
 */
package com.prinero.app.dialog;

import android.view.View;

final class ConstelDismissClickListener implements View.OnClickListener {

    final ConstelDialog dialog;

    ConstelDismissClickListener(ConstelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
