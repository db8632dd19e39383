/*
 * Receiver bound to one BaseActivity, acting on the finish-app and token-invalid broadcasts. Both
 * actions finish the activity; token-invalid also logs out after finishing. Afterwards the static
 * instance of HomeActivity or MeActivity is cleared when the activity is of that type. Exceptions
 * are printed and dropped.
 */
package com.prinero.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prinero.app.activity.HomeActivity;
import com.prinero.app.activity.MeActivity;
import com.prinero.app.util.AppUtils;

public class TokenInvalidReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    public TokenInvalidReceiver(BaseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if ("ACTION_FINISH_APP".equals(action)) {
                activity.finish();

                // The two type checks are independent, so each class clears its own static only
                // for its own instances.
                if (activity instanceof HomeActivity) {
                    HomeActivity.instance = null;
                }
                if (activity instanceof MeActivity) {
                    MeActivity.instance = null;
                }
            } else if ("ACTION_TOKEN_INVALID".equals(action)) {
                // finish only asks the framework to close the screen, so the activity is still
                // usable as the context for the logout call that follows.
                activity.finish();

                AppUtils.logout(activity);

                if (activity instanceof HomeActivity) {
                    HomeActivity.instance = null;
                }
                if (activity instanceof MeActivity) {
                    MeActivity.instance = null;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
