/*
 * Dismisses the MessageDialog first, then calls its cancel listener with 1 if set, the same as
 * TertiaryButtonListener.
 */
package com.prinero.app.dialog;

import android.view.View;

final class TertiaryClickListener implements View.OnClickListener {
    final MessageDialog dialog;

    @Override
    public final void onClick(View view) {
      dialog.dismiss();
      if (dialog.cancelListener != null) {
        dialog.cancelListener.onClick(dialog, 1);
      }
    }

    TertiaryClickListener(MessageDialog dialog) {
      this.dialog = dialog;
    }
}
