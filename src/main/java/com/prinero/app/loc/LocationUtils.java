package com.prinero.app.loc;

import android.location.Location;

public final class LocationUtils {

    /** A location is usable when it exists and is not the 0,0 placeholder. */
    public static boolean isValid(Location location) {
        // Only exactly 0,0 is rejected; a point that is zero on just one axis passes.
        return location != null && (location.getLatitude() != 0 || location.getLongitude() != 0);
    }
}
