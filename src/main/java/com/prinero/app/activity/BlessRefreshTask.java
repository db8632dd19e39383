/*
 * When run, asks the held activity to refresh its bless content; it keeps no state of its own.
 */
package com.prinero.app.activity;

final class BlessRefreshTask implements Runnable {

    final BlessActivity activity;

    BlessRefreshTask(BlessActivity bless) {
        activity = bless;
    }

    @Override
    public final void run() {
        activity.refreshBless();
    }

}
