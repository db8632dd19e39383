/*
 * Opens RegisterActivity from the login screen when tapped; the clicked view is not used.
 */
package com.prinero.app.activity;

import android.content.Intent;
import android.view.View;

final class RegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;
    
    RegisterClickListener(LoginActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }
}
