/*
 * Background loop that calls the owner's handler once a second while the owner's running flag is
 * set.
 */
package com.prinero.app.util;

import android.os.Message;

final class TickThread extends Thread {
    final ViewHelper owner;

    TickThread(ViewHelper vh) {
        owner = vh;
    }

    @Override
    public final void run() {
        try {
            while (owner.running) {
                // dispatchMessage runs handleMessage here on this thread, not through the
                // handler's looper.
                owner.handler.dispatchMessage(new Message());
                Thread.sleep(1000);
            }
        } catch (Exception e) {
            // stop() interrupts the sleep, and the resulting InterruptedException ends up here and
            // ends the thread.
            e.printStackTrace();
        }
    }
}
