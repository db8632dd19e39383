/*
 * Posted by CountdownHandler on each tick to put the formatted remaining time into its timeView on
 * the view's thread.
 */
package com.prinero.app.activity;

final class SetTimerTextTask implements Runnable {
    final CountdownHandler owner;
    final String text;

    SetTimerTextTask(CountdownHandler countdownHandler, String displayText) {
        super();
        this.owner = countdownHandler;
        this.text = displayText;
    }

    @Override
    public final void run() {
        this.owner.timeView.setText(this.text);
    }
}
