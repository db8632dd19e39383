/*
 * Shows a running elapsed-time counter on a TextView. start builds an ElapsedHandler for the view
 * and start time and launches a TickThread that refreshes the text every second. stop clears the
 * running flag and interrupts the thread.
 */
package com.prinero.app.util;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

public final class ViewHelper {
    Handler handler;
    boolean running = true; // 线程继续执行标志
    TickThread worker;

    public final void stop() {
        running = false;
        if (worker != null) {
            worker.interrupt();
        }
    }

    public final void start(Activity activity, TextView tv, String startTime) {
        // Without a view or a start time nothing starts, and calling stop is still harmless.
        if (tv == null || TextUtils.isEmpty(startTime)) {
            return;
        }
        handler = new ElapsedHandler(this, startTime, activity, tv);
        // The flag is set again here so that a helper stopped earlier can be restarted.
        running = true;
        worker = new TickThread(this);
        worker.start();
    }
}
