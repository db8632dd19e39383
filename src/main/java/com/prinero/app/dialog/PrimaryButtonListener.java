/*
 * Dismisses the MessageDialog, then calls its confirm listener with 0 if one is set;
 * PrimaryClickListener does the same.
 */
package com.prinero.app.dialog;

import android.view.View;

final class PrimaryButtonListener implements View.OnClickListener {
    final MessageDialog dialog;

    @Override
    public final void onClick(View view) {
      dialog.dismiss();
      if (dialog.confirmListener != null) {
        dialog.confirmListener.onClick(dialog, 0);
      }
    }

    PrimaryButtonListener(MessageDialog dialog) {
      this.dialog = dialog;
    }
}
