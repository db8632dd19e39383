package com.prinero.app.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Tab发生改变
 */
final class ChatTabCheckListener implements android.widget.RadioGroup.OnCheckedChangeListener {

    final ChatActivity activity;
    final ViewGroup group;
    final RadioGroup radioGroup;

    ChatTabCheckListener(ChatActivity chatactivity, ViewGroup viewgroup, RadioGroup radiogroup) {
        activity = chatactivity;
        group = viewgroup;
        radioGroup = radiogroup;
    }

    /**
     * Hides every page in the group and shows only the view kept as the checked button's tag.
     */
    @Override
    public final void onCheckedChanged(RadioGroup radiogroup, int i) {
        for (int j = 0; j < group.getChildCount(); j++) {
            group.getChildAt(j).setVisibility(View.GONE);
        }
        ((View) ((RadioButton) radioGroup.findViewById(i)).getTag()).setVisibility(View.VISIBLE);
    }

}
