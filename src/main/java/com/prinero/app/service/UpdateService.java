/*
 * Started service that, on each start, cancels the notification whose positive id arrives in
 * EXTRA_NOTIFY_ID and then starts an UpdateCheckThread with itself.
 */
package com.prinero.app.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.prinero.app.util.AppUtils;

public class UpdateService extends Service {

    /**
     * Returns null, so clients can only start this service, not bind it.
     */
    public IBinder onBind(Intent paramIntent) {
        return null;
    }

    public void onStart(Intent intent, int startId) {

        AppUtils.logInfo("UpdateService: onStart");

        // A sticky restart delivers a null intent, read as no id; a non-positive id skips the cancel.
        int notifyId = intent == null ? 0 : intent.getIntExtra(
                "EXTRA_NOTIFY_ID", 0);
        if (notifyId > 0) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (null != notificationManager) {
                notificationManager.cancel(notifyId);
            }
        }

        super.onStart(intent, startId);

        // Runs on every start, whether or not a notification was cancelled.
        new UpdateCheckThread(this).start();
    }
}
