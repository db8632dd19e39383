/*
 * Task callback that keeps a BlessActivity and overrides only onStart, with an empty body.
 */
package com.prinero.app.activity;

import com.prinero.app.task.TaskCallback;

final class BlessCallback extends TaskCallback {

    public final void onStart()
    {
    }

    BlessCallback(BlessActivity activity) {
        this.activity = activity;
    }

    final BlessActivity activity;
}
