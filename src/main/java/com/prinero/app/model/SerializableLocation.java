package com.prinero.app.model;

import android.location.Location;

import java.io.Serializable;

/**
 * The part of a Location that is kept on disk: provider, coordinates and time.
 */
public final class SerializableLocation implements Serializable {
    private final String provider;
    private final double latitude;
    private final double longitude;
    private final long time;

    /**
     * Only four values are copied, so accuracy, altitude, speed and bearing are lost. A null
     * location throws NullPointerException.
     */
    public SerializableLocation(Location location) {
        provider = location.getProvider();
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        time = location.getTime();
    }

    /**
     * Builds a new Location on each call. Values that were not stored stay at their defaults.
     */
    public final Location toLocation() {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(time);
        return location;
    }
}
