// Stand-in for the Tencent map SDK's Polyline: a line's points; nothing renders it, so removing it has nothing to undo.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<LatLng> points;

    /** Made by TencentMap.addPolyline. */
    public Polyline(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void remove() {
    }
}
