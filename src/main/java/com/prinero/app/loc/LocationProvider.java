package com.prinero.app.loc;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.prinero.app.GlobalApplication;

/**
 * The device's newest known location from the network or GPS provider.
 */
public final class LocationProvider {

    /** Null when no provider has a location or location access is not allowed. */
    public static Location getLocation() {
        Location best = null;
        try {
            LocationManager manager = (LocationManager) GlobalApplication.instance
                    .getSystemService(Context.LOCATION_SERVICE);
            // true: only providers that are enabled.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // The newest fix wins, whatever provider gave it; on equal times the first one
                // found stays.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (Exception e) {
            // An exception ends the scan, but a location found before it is still returned.
            e.printStackTrace();
        }
        return best;
    }
}
