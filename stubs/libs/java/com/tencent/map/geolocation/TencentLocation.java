// Stand-in for the Tencent location SDK's TencentLocation: one fix, read from an android.location.Location.
package com.tencent.map.geolocation;

import android.location.Location;

/**
 * Unlike the Tencent SDK, where TencentLocation is an interface, this is a class.
 */
public class TencentLocation {
    public static final int ERROR_OK = 0;

    private final Location location;

    TencentLocation(Location location) {
        this.location = location;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    public String getProvider() {
        return location.getProvider();
    }

    public float getAccuracy() {
        return location.getAccuracy();
    }

    public float getBearing() {
        return location.getBearing();
    }
}
