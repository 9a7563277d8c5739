// Stand-in for the Tencent map SDK's Polyline: a line kept on a TencentMap until removed.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<LatLng> points;
    private final List<Polyline> owner;

    /** Made by TencentMap.addPolyline; owner is the map's polyline list. */
    public Polyline(List<LatLng> points, List<Polyline> owner) {
        this.points = new ArrayList<>(points);
        this.owner = owner;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void remove() {
        owner.remove(this);
    }
}
