package com.prinero.app.activity;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.prinero.app.util.SerializableUtils;

/**
 * 首页定位：定位到后存下位置（下次启动读回），再按新位置刷新卡片。
 */
final class HomeLocationListener implements LocationListener {
    final HomeActivity activity;

    HomeLocationListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocationChanged(Location location) {
        SerializableUtils.saveLocation(location);
        activity.handler.post(new HomeLocationUpdater(activity, location));
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }
}
