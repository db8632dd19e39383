/*
 * Keeps the activity's nickname field equal to the text in nickEdit after each edit, so other code
 * can read the string without querying the view.
 */
package com.prinero.app.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class NicknameTextWatcher implements TextWatcher {
    final InitialSetActivity activity;

    NicknameTextWatcher(InitialSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence arg0, int arg1,
            int arg2, int arg3) {
    }

    @Override
    public final void onTextChanged(CharSequence arg0, int arg1, int arg2,
            int arg3) {
        // Copies the whole text from nickEdit rather than the passed sequence; the before and
        // after callbacks do nothing.
        activity.nickname = activity.nickEdit.getText().toString();
    }
}
