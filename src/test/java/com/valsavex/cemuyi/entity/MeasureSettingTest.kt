package com.valsavex.cemuyi.entity

import android.content.Context
import com.valsavex.cemuyi.page.FixedPointActivity.MeasureType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MeasureSettingTest {

    @Test
    fun settingsHaveDefaultsAndAreKeptInSharedPreferences() {
        MeasureSetting().run {
            assertTrue(isPerson)
            assertEquals(MeasureType.AROUND_GROUND.value, measureType)
            assertEquals(667, muValue)
            assertEquals(100f, price)
            assertEquals("2D", mapType)
            isPerson = false
            measureType = MeasureType.REAL_TIME.value
            carWidth = 2.5f
            mapType = MeasureSetting.MapType.MAP_SATELLITE.title
            muValue = 600
        }
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("spUtils", Context.MODE_PRIVATE)
        assertEquals(2.5f, prefs.getFloat("carWidth", 0f))
        MeasureSetting().run {
            assertFalse(isPerson)
            assertEquals(MeasureType.REAL_TIME.value, measureType)
            assertEquals(2.5f, carWidth)
            assertEquals("卫星图", mapType)
            assertEquals(600, muValue)
        }
    }

    @Test
    fun walkingAroundAFieldHasNoCarWidth() {
        val s = MeasureSetting()
        s.carWidth = 2.5f
        s.measureType = MeasureType.AROUND_GROUND.value
        assertEquals(0f, s.carWidth)
        s.isPerson = false
        assertEquals(2.5f, s.carWidth)
    }
}
