/*
 * Computes a field's area, length and speed from a list of map points, reports them through a
 * callback, and draws the result on a Tencent map with an area label marker. In every mode except
 * real-time, the points become a polygon: AMapUtil supplies the area, and around-ground mode
 * widens it. In real-time mode the points are a track fed into a GpsOdometer, which returns the
 * area. The class keeps the last label marker and overlay lists between calls, so the next draw
 * can remove them when clearAll is set. A non-empty serverArea replaces the computed area in both
 * the callback and the label.
 */
package com.valsavex.cemuyi.utils

import android.content.Context
import android.view.LayoutInflater
import com.example.chezaicm.GpsOdometer
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import com.tencent.tencentmap.mapsdk.maps.model.Polygon
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions
import com.tencent.tencentmap.mapsdk.maps.model.Polyline
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions
import com.valsavex.cemuyi.databinding.MapLabelBinding
import com.valsavex.cemuyi.entity.MeasureSetting
import com.valsavex.cemuyi.page.FixedPointActivity
import kotlinx.coroutines.delay
import kotlin.math.roundToLong

class MyMapUtils {
    /**
     * A single odometer is reused across real-time draws, and each draw restarts it with CM_START
     * before feeding in points.
     */
    private val realTimeEngine = GpsOdometer()
    /**
     * This is the label marker from the last successful draw. The next draw removes it only when
     * clearAll is true.
     */
    private var centerMarker: Marker? = null
    private var polylineList = arrayListOf<Polyline>()
    private var polygonList = arrayListOf<Polygon>()
    /**
     * The callback receives area divided by muValue (or serverArea), then length, then speed.
     * Speed is distance divided by 1000, then by timeSecond, then multiplied by 3600. For example,
     * 1500 over 60 seconds gives 1500/1000/60*3600 = 90.
     */
    suspend fun draw(
        context: Context,
        tencentMap: TencentMap,
        measureType: Int,
        latLngList: List<LatLng>,
        carWidth: Double,
        timeSecond: Int,
        clearAll: Boolean = true,
        isMeasure: Boolean = false,
        serverArea: String = "",
        callback: (Double, Double, Double) -> Unit
    ): Marker? {
        // Keeps the previous overlays and starts fresh lists. Old shapes are removed only when
        // clearAll is set; otherwise they stay on the map and are no longer tracked. With too few
        // points nothing is drawn and the old lists stay tracked.
        val tempCenterMarker = centerMarker
        val tempPolylineList = polylineList
        val tempPolygonList = polygonList
        polylineList = arrayListOf()
        polygonList = arrayListOf()
        if (measureType != FixedPointActivity.MeasureType.REAL_TIME.value) {
            //多边形
            if (latLngList.size < 3) {
                polylineList = tempPolylineList
                polygonList = tempPolygonList
                callback(0.0, 0.0, 0.0)
                return null
            }
            val length = AMapUtil.calcLength(latLngList)
            var area = AMapUtil.calculateArea(latLngList)
            // Around-ground mode adds a strip of half the car width along the perimeter. For
            // example, length 400 and carWidth 2 add 400 to the area.
            if (measureType == FixedPointActivity.MeasureType.AROUND_GROUND.value) {
                area += length * carWidth / 2
            }
            if (serverArea != "") {
                callback(
                    serverArea.toDouble(),
                    length,
                    AMapUtil.calcDistance(latLngList) / 1000 / timeSecond * 60.0 * 60.0
                )
            } else {
                callback(
                    area / MeasureSetting().muValue,
                    length,
                    AMapUtil.calcDistance(latLngList) / 1000 / timeSecond * 60.0 * 60.0
                )
            }
            // The stroke width grows with car width. For example, carWidth 2.0 gives a stroke of
            // 600.
            val polygon = tencentMap.addPolygon(
                PolygonOptions().addAll(latLngList).strokeWidth((3 * 100 * carWidth).toFloat())
                    .strokeColor(-0xff6601).fillColor(-0xa53fa2)
            )
            // Old polygons are removed only after the new one has been added.
            if (clearAll) {
                tempPolygonList.forEach {
                    it.remove()
                }
            }
            polygonList.add(polygon)
            // The label layout is inflated without a parent and then rendered to a bitmap, which
            // serves as the marker icon.
            val mapLabelBinding = MapLabelBinding.inflate(
                LayoutInflater.from(context)
            )
            if (serverArea != "") {
                mapLabelBinding.tv.text = "${serverArea}亩"
            } else {
                mapLabelBinding.tv.text =
                    "${String.format("%.2f", area / MeasureSetting().muValue)}亩"
            }
            centerMarker = tencentMap.addMarker(
                MarkerOptions(AMapUtil.getCenterPoint(polygon.points))
                    .icon(BitmapDescriptorFactory.fromBitmap(AMapUtil.view2Bitmap(mapLabelBinding.root)))
            )
            if (clearAll && tempCenterMarker != null) {
                tempCenterMarker.remove()
            }
            // The camera fits the bounds of all points, centred on the label marker with a padding
            // of 200. centerMarker was assigned just above.
            if (isMeasure) {
                tencentMap.moveCamera(
                    CameraUpdateFactory.newLatLngBoundsWithMapCenter(
                        LatLngBounds.Builder().include(latLngList)
                            .build(), centerMarker!!.getPosition(), 200
                    )
                )
            }
            return centerMarker
        } else {
            //实时
            if (latLngList.size < 2) {
                polylineList = tempPolylineList
                polygonList = tempPolygonList
                callback(0.0, 0.0, 0.0)
                return null
            }
            // The width is passed as tenths and truncated to an Int. For example, 2.35 becomes 23.
            realTimeEngine.CM_START((10 * carWidth).toInt(), 0)
            for (ls in latLngList) {
                // Coordinates are scaled to millionths of a degree and rounded, so 116.397128
                // becomes 116397128. The hemisphere bytes are always 'E' and 'N'.
                realTimeEngine.CM_JWD(
                    (ls.longitude * 1000000f).roundToLong(),
                    'E'.code.toByte(),
                    (ls.latitude * 1000000f).roundToLong(),
                    'N'.code.toByte(),
                    3000
                )
            }
            // The odometer's result is divided by 100 before the mu conversion.
            val area = realTimeEngine.CM_END() / 100.00
            if (serverArea != "") {
                // Unlike polygon mode, length here comes from calcDistance instead of calcLength.
                callback(
                    serverArea.toDouble(),
                    AMapUtil.calcDistance(latLngList),
                    AMapUtil.calcDistance(latLngList) / 1000 / timeSecond * 60.0 * 60.0
                )
            } else {
                callback(
                    area / MeasureSetting().muValue,
                    AMapUtil.calcDistance(latLngList),
                    AMapUtil.calcDistance(latLngList) / 1000 / timeSecond * 60.0 * 60.0
                )
            }
            // The line width is 600 times the car width. For example, carWidth 2.0 gives 1200.
            val polyline = tencentMap.addPolyline(
                PolylineOptions()
                    .addAll(latLngList)
                    .lineCap(true)
                    .width((10 * 60 * carWidth).toFloat())
                    .color(-0xa53fa2)
                    .borderColor(-0x1).borderWidth(0f)
            )
            if (clearAll) {
                tempPolylineList.forEach {
                    it.remove()
                }
            }
            polylineList.add(polyline)

            val mapLabelBinding = MapLabelBinding.inflate(
                LayoutInflater.from(context)
            )
            if (serverArea != "") {
                mapLabelBinding.tv.text = "${serverArea}亩"
            } else {
                mapLabelBinding.tv.text =
                    "${String.format("%.2f", area / MeasureSetting().muValue)}亩"
            }
            mapLabelBinding.tv.bringToFront()
            // Because this suspends for one second before the new marker is added, the old marker
            // stays visible during the wait, and the caller must run inside a coroutine.
            delay(1000)
            centerMarker = tencentMap.addMarker(
                MarkerOptions(AMapUtil.getCenterPoint(polyline.points))
                    .icon(BitmapDescriptorFactory.fromBitmap(AMapUtil.view2Bitmap(mapLabelBinding.root)))
            )
            // As with the polygon branch, the previous marker is removed only after its
            // replacement is on the map.
            if (clearAll && tempCenterMarker != null) {
                tempCenterMarker.remove()
            }
            if (isMeasure) {
                tencentMap.moveCamera(
                    CameraUpdateFactory.newLatLngBoundsWithMapCenter(
                        LatLngBounds.Builder().include(latLngList)
                            .build(), centerMarker!!.getPosition(), 200
                    )
                )
            }
            return centerMarker
        }
    }
}
