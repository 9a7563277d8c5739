// Stand-in for the Tencent map SDK's PolylineOptions: a line's points (the line styles only matter to a renderer).
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        for (LatLng p : latLngs) points.add(p);
        return this;
    }

    public PolylineOptions lineCap(boolean round) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions borderColor(int color) {
        return this;
    }

    public PolylineOptions borderWidth(float width) {
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
