// Stand-in for the Tencent map SDK's Polygon: a polygon kept on a TencentMap until removed.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final List<LatLng> points;
    private final List<Polygon> owner;

    /** Made by TencentMap.addPolygon; owner is the map's polygon list. */
    public Polygon(List<LatLng> points, List<Polygon> owner) {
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
