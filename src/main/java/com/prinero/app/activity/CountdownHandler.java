/*
 * Updates the home screen countdown on each tick from RefreshThread. While time remains, it posts
 * the formatted remaining time to timeView. Once endTime has passed, it posts the zero text,
 * waits, stops the countdown thread, clears the running and busy flags and reloads the cards.
 */
package com.prinero.app.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.prinero.app.util.DateUtils;

import java.util.Date;

final class CountdownHandler extends Handler {
    final HomeActivity activity;
    final TextView timeView;
    final long endTime;
    
    CountdownHandler(HomeActivity activity, long endTime, TextView timeView) {
        super();
        this.activity = activity;
        this.endTime = endTime;
        this.timeView = timeView;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Whole seconds; endTime is compared in the same unit, e.g. endTime 1000 and now 990
        // leaves 10 seconds.
        long nowTime = new Date().getTime() / 1000;
        long remainSec = endTime - nowTime;
        if (remainSec <= 0) {
            // RefreshThread calls dispatchMessage directly, so this code runs off the UI thread
            // and text changes must be posted to the view.
            timeView.post(new ResetTimerTask(this));
            
            // stop refresh thread
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.countdownTimer.interrupt();
            // Resetting these before loadCards ends RefreshThread's loop and lets a load gated on
            // busy start.
            activity.countdownRunning = false;
            activity.busy = false;
            activity.loadCards();
        } else {
            final String displayText = DateUtils.formatElapsed(endTime, nowTime);
            timeView.post(new SetTimerTextTask(this, displayText));
        }
    }
}
