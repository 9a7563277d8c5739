/*
 * Geometry helpers over lists of map LatLng points, plus a view-to-bitmap helper. calcDistance
 * sums WGS84 geodesic distances along an open path, and calcLength does the same but also closes
 * the ring back to the first point. calculateArea projects each point to planar metres with
 * WGS2flat, applies the shoelace formula, then divides by the cosine of the slope taken from a
 * MeasureSetting. getCenterPoint is a plain average of coordinates.
 */
package com.valsavex.cemuyi.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.valsavex.cemuyi.entity.MeasureSetting;

import java.util.ArrayList;
import java.util.List;

import net.sf.geographiclib.Geodesic;

/**
 * 地图工具类
 */
public class AMapUtil {
    /**
     * 获取中心点
     */
    public static LatLng getCenterPoint(List<LatLng> points) {
        // On an empty list both sums stay 0 and the divisions compute 0.0/0, so both coordinates
        // come out NaN.
        double lat = 0, lng = 0;
        for (LatLng point : points) {
            lat += point.latitude;
            lng += point.longitude;
        }
        lat = lat / points.size();
        lng = lng / points.size();
        return new LatLng(lat, lng);
    }

    public static final double EARTH_RADIUS = 6378.137;

    /**
     * 计算长度（闭合多边形周长）
     */
    public static double calcLength(List<LatLng> latLngLines) {
        // With points A, B and C the loop adds AB and BC, and the line after it adds the closing
        // side CA; two or fewer points return 0.
        if (latLngLines.size() <= 2) return 0;
        double distance = 0;
        for (int i = 1; i < latLngLines.size(); i++) {
            // s12 from GeographicLib's inverse solution is the geodesic distance in metres between
            // the two points.
            distance += Geodesic.WGS84.Inverse(latLngLines.get(i - 1).latitude, latLngLines.get(i - 1).longitude, latLngLines.get(i).latitude, latLngLines.get(i).longitude).s12;
        }
        distance += Geodesic.WGS84.Inverse(latLngLines.get(latLngLines.size() - 1).latitude, latLngLines.get(latLngLines.size() - 1).longitude, latLngLines.get(0).latitude, latLngLines.get(0).longitude).s12;

        return distance;
    }

    public static double calcDistance(List<LatLng> latLngLines) {
        // 少于两个点时返回0
        if (latLngLines.size() < 2) return 0;
        double distance = 0;
        for (int i = 1; i < latLngLines.size(); i++) {
            distance += Geodesic.WGS84.Inverse(latLngLines.get(i - 1).latitude, latLngLines.get(i - 1).longitude, latLngLines.get(i).latitude, latLngLines.get(i).longitude).s12;
        }
        return distance;
    }

    /**
     * 利用缓存创建bitmap
     *
     * @param view view
     * @return bitmap
     */
    public static Bitmap view2Bitmap(View view) {
        // UNSPECIFIED specs let the view take its natural size, which layout then uses as its
        // bounds before the cache is drawn.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        // 利用layout函数传入的参数，确定view在父容器中的位置以及尺寸
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache(false);
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    public static double cos(Float degree) {
        // Degrees to radians; for example, 60 gives π/3, whose cosine is 0.5.
        double radian = degree / 180 * Math.PI;
        return Math.cos(radian);
    }

    public static double calculateArea(List<LatLng> latLngLines) {

        List<double[]> nodes = new ArrayList<>();
        for (int i = 0; i < latLngLines.size(); i++) {
            nodes.add(WGS2flat(latLngLines.get(i).longitude, latLngLines.get(i).latitude));
        }
        double area = 0;

        int j = 0;
        int sum = nodes.size();
        // j wraps to 0 on the last index to close the ring. For (0,0),(2,0),(2,2),(0,2) the terms
        // are 0, 4, 4, 0, giving 8 × 0.5 = 4.
        for (int i = 0; i < sum; ++i) {
            j = (i + 1) % sum;
            area += nodes.get(i)[0] * nodes.get(j)[1];
            area -= nodes.get(i)[1] * nodes.get(j)[0];
        }

        area = Math.abs(area * 0.5);

        MeasureSetting measureSetting = new MeasureSetting();
        // The planar area is then divided by cos(slope): a slope of 60 degrees doubles it, and a
        // slope of 0 leaves it unchanged.
        float slope = measureSetting.getSlope();

        // 按坡度换算投影面积
        area /= cos(slope);


        return area;
    }

    /**
     * 转换坐标系（以120°为中央子午线的高斯投影，WGS84椭球）
     */
    private static double[] WGS2flat(double longitude, double latitude) {
        // e2 and ep2 are the first and second eccentricity squared, computed from the WGS84
        // semi-major axis 6378137 m and the semi-minor axis.
        double e2 = (Math.pow(6378137, 2) - Math.pow(6356752.314245179, 2)) / Math.pow(6378137, 2);
        double ep2 = (Math.pow(6378137, 2) - Math.pow(6356752.314245179, 2)) / Math.pow(6356752.314245179, 2);

        // l is the longitude's offset from the 120° central meridian, in radians.
        double l = CalcRad(longitude) - CalcRad(120);
        double phi = CalcRad(latitude);
        double cosPhi = Math.cos(phi);
        double sinPhi = Math.sin(phi);
        double t = Math.tan(phi);
        double c = Math.pow(cosPhi, 2) * ep2;
        double n = 6378137 / Math.sqrt(1 - e2 * Math.pow(sinPhi, 2));

        double y = phi * 6367449.1458 - 32009.8185 * cosPhi * sinPhi - 133.9975 * cosPhi * Math.pow(sinPhi, 3) - 0.6975 * cosPhi * Math.pow(sinPhi, 5) + n / 2 * t * Math.pow(cosPhi, 2) * Math.pow(l, 2) + n / 24 * t * Math.pow(cosPhi, 4) * (5 - Math.pow(t, 2) + 9 * c + Math.pow(c, 2) * 4) * Math.pow(l, 4);
        double x = n * cosPhi * l + n / 6 * Math.pow(cosPhi, 3) * (1 - Math.pow(t, 2) + c) * Math.pow(l, 3);

        // The pair is ordered northing then easting; swapping every pair only flips the shoelace
        // sign, which abs removes.
        return new double[]{y, x};
    }

    public static double CalcRad(double d) {
        return d * Math.PI / 180.0;
    }
}
