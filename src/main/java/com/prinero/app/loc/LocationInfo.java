package com.prinero.app.loc;

import android.content.Context;
import android.location.Location;

/**
 * The location part of the device report sent with feedback.
 */
public final class LocationInfo {
    private final Location location;

    public LocationInfo(Context context) {
        // Read once at construction; describe reports this fix, never a newer one.
        location = LocationProvider.getLocation();
    }

    public final String describe() {
        // Null and exactly 0,0 both print as none.
        if (!LocationUtils.isValid(location)) {
            return "Location  none\n";
        }
        return "Location  Provider=" + location.getProvider() + "  Lat=" + location.getLatitude()
                + "  Lon=" + location.getLongitude() + "  Time=" + location.getTime() + "\n";
    }
}
