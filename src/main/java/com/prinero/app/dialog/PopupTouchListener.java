/*
 * Dismisses MorePopupWindow when a touch on its content is released above pop_layout, and consumes
 * every touch it receives.
 */
package com.prinero.app.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.prinero.app.R;

final class PopupTouchListener implements android.view.View.OnTouchListener {
    final MorePopupWindow popup;

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
      int top = popup.contentView.findViewById(R.id.pop_layout).getTop();
      int y = (int)motionevent.getY();
      // Example: with pop_layout's top at 400, a release at y 250 dismisses and one at y 500 does
      // not. getY is relative to contentView, while getTop is relative to pop_layout's parent.
      if(motionevent.getAction() == MotionEvent.ACTION_UP && y < top) {
          popup.dismiss();
      }
      return true;
    }

    PopupTouchListener(MorePopupWindow morepopupwindow) {
        popup = morepopupwindow;
    }
}
