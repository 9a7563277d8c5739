// Stand-in for the Tencent map SDK's LatLng: a point in degrees (public fields and a no-arg constructor, so JSON libraries read and write it).
package com.tencent.tencentmap.mapsdk.maps.model;

public class LatLng {
    public double latitude;
    public double longitude;

    public LatLng() {
    }

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
