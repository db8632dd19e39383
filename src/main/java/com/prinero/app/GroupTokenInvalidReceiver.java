/*
 * Receiver bound to one BaseActivityGroup. Finish-app finishes the group. Token-invalid logs out
 * through the group first and then finishes it. In both cases, if the group is a
 * SlidingNewActivity, that class's static instance is cleared. Any exception is printed and
 * swallowed.
 */
package com.prinero.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prinero.app.activity.SlidingNewActivity;
import com.prinero.app.util.AppUtils;

public class GroupTokenInvalidReceiver extends BroadcastReceiver {
    final BaseActivityGroup group;

    public GroupTokenInvalidReceiver(BaseActivityGroup group) {
        super();
        this.group = group;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            // Actions other than the two registered ones fall through and do nothing.
            if ("ACTION_FINISH_APP".equals(action)) {
                group.finish();

                if (group instanceof SlidingNewActivity) {
                    SlidingNewActivity.instance = null;
                }

            } else if ("ACTION_TOKEN_INVALID".equals(action)) {
                // Logout runs before finish here, the opposite order from the activity receiver.
                AppUtils.logout(group);

                group.finish();
                if (group instanceof SlidingNewActivity) {
                    SlidingNewActivity.instance = null;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
