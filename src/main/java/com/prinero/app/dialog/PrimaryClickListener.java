/*
 * Dismisses the MessageDialog first, then calls its confirm listener with 0 if set, the same as
 * PrimaryButtonListener.
 */
package com.prinero.app.dialog;

import android.view.View;

final class PrimaryClickListener implements View.OnClickListener {
    final MessageDialog dialog;

    @Override
    public final void onClick(View view) {
      dialog.dismiss();
      if (dialog.confirmListener != null) {
        dialog.confirmListener.onClick(dialog, 0);
      }
    }

    PrimaryClickListener(MessageDialog dialog) {
      this.dialog = dialog;
    }
}
