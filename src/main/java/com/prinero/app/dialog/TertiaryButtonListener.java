/*
 * Dismisses the MessageDialog, then calls its cancel listener with 1 rather than 0 if one is set;
 * TertiaryClickListener matches it.
 */
package com.prinero.app.dialog;

import android.view.View;

final class TertiaryButtonListener implements View.OnClickListener {
    final MessageDialog dialog;

    @Override
    public final void onClick(View view) {
      dialog.dismiss();
      if (dialog.cancelListener != null) {
        dialog.cancelListener.onClick(dialog, 1);
      }
    }

    TertiaryButtonListener(MessageDialog dialog) {
      this.dialog = dialog;
    }
}
