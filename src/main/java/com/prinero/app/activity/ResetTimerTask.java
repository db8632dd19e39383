/*
 * Posted by CountdownHandler when time runs out; sets the timer text to zero on the view's thread.
 */
package com.prinero.app.activity;

final class ResetTimerTask implements Runnable {
    final CountdownHandler owner;
    
    ResetTimerTask(CountdownHandler countdownHandler) {
        this.owner = countdownHandler;
    }
    
    @Override
    public final void run() {
        this.owner.timeView.setText("0:00:00");
    }
}
