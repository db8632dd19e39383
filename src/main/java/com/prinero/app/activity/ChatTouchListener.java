/*
 * When the finger lifts, hides the soft keyboard, the input panels and the face panel of the chat
 * activity.
 */
package com.prinero.app.activity;

import android.view.MotionEvent;
import android.view.View;

import com.prinero.app.util.AppUtils;

final class ChatTouchListener implements View.OnTouchListener {
    final ChatActivity activity;

    ChatTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 隐藏软键盘
            AppUtils.hideKeyboard(activity);
            // 隐藏输入面板
            activity.hideInputPanels();
            // 隐藏表情面板
            activity.hideFacePanel();
        }
        // Returning false leaves the touch unconsumed, so the touched view still handles the event
        // itself.
        return false;
    }

}
