/*
 * Background loop that ticks the home countdown once a second while countdownRunning is true. It
 * calls the ticker's dispatchMessage directly, so handleMessage runs on this thread.
 */
package com.prinero.app.activity;

import android.os.Message;

final class RefreshThread extends Thread {
    final HomeActivity activity;
    
    RefreshThread(HomeActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        try {
            while (activity.countdownRunning) {
                final Message message = new Message();
                activity.countdownTicker.dispatchMessage(message);
                Thread.sleep(1 * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
