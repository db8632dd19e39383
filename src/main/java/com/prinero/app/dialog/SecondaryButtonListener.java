/*
 * Dismisses the MessageDialog, then calls its neutral listener with 0 if one is set;
 * SecondaryClickListener behaves the same.
 */
package com.prinero.app.dialog;

import android.view.View;

final class SecondaryButtonListener implements View.OnClickListener {
    final MessageDialog dialog;

    @Override
    public final void onClick(View view) {
      dialog.dismiss();
      if (dialog.neutralListener != null) {
        dialog.neutralListener.onClick(dialog, 0);
      }
    }

    SecondaryButtonListener(MessageDialog dialog) {
      this.dialog = dialog;
    }
}
