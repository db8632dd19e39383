/*
 * Runnable that stores its location in GlobalApplication.lastLocation and then reloads the home
 * cards, in that order.
 */
package com.prinero.app.activity;

import android.location.Location;

import com.prinero.app.GlobalApplication;

final class HomeLocationUpdater implements Runnable {

    public final void run()
    {
        GlobalApplication.lastLocation = location;
        activity.loadCards();
    }

    HomeLocationUpdater(HomeActivity activity1, Location location1) {
        activity = activity1;
        location = location1;
    }

    final HomeActivity activity;
    final Location location;
}
