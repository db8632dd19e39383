/*
 * Dismisses MorePopupWindow when its back button is clicked; feedback and exit clicks go to the
 * caller's listener instead.
 */
package com.prinero.app.dialog;

import android.view.View;

final class PopupBackListener implements android.view.View.OnClickListener {
    final MorePopupWindow popup;

    @Override
    public final void onClick(View view) {
        popup.dismiss();
    }

    PopupBackListener(MorePopupWindow morepopupwindow) {
        popup = morepopupwindow;
    }
}
