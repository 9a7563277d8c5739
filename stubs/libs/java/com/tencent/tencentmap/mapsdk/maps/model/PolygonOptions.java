// Stand-in for the Tencent map SDK's PolygonOptions: a polygon's points (the stroke and fill styles only matter to a renderer).
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolygonOptions {
    private final List<LatLng> points = new ArrayList<>();

    public PolygonOptions addAll(Iterable<LatLng> latLngs) {
        for (LatLng p : latLngs) points.add(p);
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        return this;
    }

    public PolygonOptions fillColor(int color) {
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
