/*
 * Dismisses the MessageDialog first, then calls its neutral listener with 0 if set, the same as
 * SecondaryButtonListener.
 */
package com.prinero.app.dialog;

import android.view.View;

final class SecondaryClickListener implements View.OnClickListener {
    final MessageDialog dialog;

    @Override
    public final void onClick(View view) {
      dialog.dismiss();
      if (dialog.neutralListener != null) {
        dialog.neutralListener.onClick(dialog, 0);
      }
    }

    SecondaryClickListener(MessageDialog dialog) {
      this.dialog = dialog;
    }
}
