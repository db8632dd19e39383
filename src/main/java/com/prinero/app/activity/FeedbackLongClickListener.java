/*
 * A long press on the attached view shows a toast with build and device details from AppConfig:
 * version name and code, channel, device id and the debug flag, formatted by a string resource.
 */
package com.prinero.app.activity;

import android.view.View;

import com.prinero.app.AppConfig;
import com.prinero.app.R;
import com.prinero.app.util.AppUtils;

final class FeedbackLongClickListener implements View.OnLongClickListener {
    final FeedbackActivity activity;

    FeedbackLongClickListener(FeedbackActivity a) {
        activity = a;
    }

    public final boolean onLongClick(View v) {
        AppUtils.showToastText(activity, activity.getString(
                R.string.whoami, AppConfig.versionName, AppConfig.versionCode,
                AppConfig.channel, AppConfig.deviceId,
                Boolean.valueOf(AppConfig.debug)));
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }
}
