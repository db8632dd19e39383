package com.prinero.app.activity;

import android.widget.RadioGroup;

/**
 * Moves the pager to the page of the checked radio button.
 */
final class LoginDotCheckListener implements RadioGroup.OnCheckedChangeListener {
    final LoginActivity activity;
    
    LoginDotCheckListener(LoginActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Uses the child index, not the view id, as the page number.
        int checkedIndex = group.indexOfChild(activity.findViewById(checkedId));
        activity.pager.setCurrentPage(checkedIndex);
    }
}
