package com.valsavex.cemuyi.utils

import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.valsavex.cemuyi.entity.MeasureSetting
import net.sf.geographiclib.Geodesic
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AMapUtilTest {
    private fun go(p: LatLng, azimuth: Double, m: Double) =
        Geodesic.WGS84.Direct(p.latitude, p.longitude, azimuth, m).let { LatLng(it.lat2, it.lon2) }

    // SPUtils keeps its preferences across tests in one run
    @Before @After
    fun flat() {
        MeasureSetting().slope = 0f
    }

    @Test
    fun rectangleFieldAreaAndPerimeter() {
        // 200 m north by 100 m east, on the projection's central meridian (120°E)
        val sw = LatLng(30.0, 120.0)
        val nw = go(sw, 0.0, 200.0)
        val field = listOf(sw, nw, go(nw, 90.0, 100.0), go(sw, 90.0, 100.0))
        assertEquals(20000.0, AMapUtil.calculateArea(field), 20.0)
        assertEquals(600.0, AMapUtil.calcLength(field), 0.5)
        assertEquals(500.0, AMapUtil.calcDistance(field), 0.5)
        // on a 60° slope the surface is twice its projection
        MeasureSetting().slope = 60f
        assertEquals(40000.0, AMapUtil.calculateArea(field), 40.0)
    }
}
