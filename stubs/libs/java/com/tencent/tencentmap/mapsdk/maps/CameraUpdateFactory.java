// Stand-in for the Tencent map SDK's CameraUpdateFactory: camera changes computed on a Web Mercator map of 256-pixel tiles.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return (c, w, h) -> new CameraPosition(target, c.zoom);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return (c, w, h) -> new CameraPosition(target, clamp(zoom));
    }

    public static CameraUpdate zoomIn() {
        return (c, w, h) -> new CameraPosition(c.target, clamp(c.zoom + 1));
    }

    public static CameraUpdate zoomOut() {
        return (c, w, h) -> new CameraPosition(c.target, clamp(c.zoom - 1));
    }

    /** Centres on center at the largest zoom that keeps bounds padding pixels inside the map's edges. */
    public static CameraUpdate newLatLngBoundsWithMapCenter(LatLngBounds bounds, LatLng center, int padding) {
        return (c, w, h) -> {
            double dx = Math.max(Math.abs(x(bounds.southwest) - x(center)), Math.abs(x(bounds.northeast) - x(center)));
            double dy = Math.max(Math.abs(y(bounds.southwest) - y(center)), Math.abs(y(bounds.northeast) - y(center)));
            double halfW = w / 2.0 - padding, halfH = h / 2.0 - padding;
            if (halfW <= 0 || halfH <= 0) return new CameraPosition(center, c.zoom);
            double worldPx = Math.min(halfW / dx, halfH / dy);
            return new CameraPosition(center, clamp((float) (Math.log(worldPx / 256) / Math.log(2))));
        };
    }

    private static double x(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double y(LatLng p) {
        double s = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    private static float clamp(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
