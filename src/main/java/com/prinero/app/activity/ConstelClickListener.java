/*
 * Handles the home screen's constellation fortune tap. A preference flag records whether this is
 * the first tap. A first tap by a user with a known constellation shows a dialog whose button
 * opens profile setup through ConstelDialogClickListener. Every other case goes straight to the
 * constellation match screen.
 */
package com.prinero.app.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.prinero.app.GlobalApplication;
import com.prinero.app.R;
import com.prinero.app.model.UserProfile3;
import com.prinero.app.util.ActivityNavigator;
import com.prinero.app.util.DialogUtils;
import com.prinero.app.util.LoginPrefs;

final class ConstelClickListener implements View.OnClickListener {
    final HomeActivity activity;
    
    ConstelClickListener(HomeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        FlurryAgent.logEvent("home_my_constel_fortune");
        
        final UserProfile3 userProfile = GlobalApplication.profile;
        final SharedPreferences prefs = activity.getSharedPreferences(
                LoginPrefs.getPrefsName(false), Context.MODE_PRIVATE);
        // Defaults to true, so a missing key counts as the first tap.
        final boolean isFirstConstelMatch = prefs.getBoolean("first_constel_match", true);
        // The flag is cleared before branching, so later taps skip the dialog even if the user
        // dismisses it without choosing.
        if (isFirstConstelMatch) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("first_constel_match", false);
            editor.commit();
        }

        // Example: a first tap with an empty profile constellation still opens the match screen,
        // and the flag is already false afterwards.
        if (!isFirstConstelMatch || userProfile == null || TextUtils.isEmpty(userProfile.getConstellation())) {
            ActivityNavigator.openConstelMatch(activity);
        } else {
        	DialogUtils.createDialog(activity, 
        			new ConstelDialogClickListener(this), null,
        			activity.getString(R.string.constel_setting_title),
        			activity.getString(R.string.constel_setting_content, userProfile.getConstellation()),
        			activity.getString(R.string.constel_setting), null);
        }
    }
}
