/*
 * Checks that MeasureSetting has defaults and that values set on one instance are read back by a
 * fresh one through SPUtils. It also checks that carWidth reads 0 while the measure type is
 * walking around the field and isPerson is true, without losing the stored width. Preferences are
 * cleared before and after each test.
 */
package com.valsavex.cemuyi.entity

import com.blankj.utilcode.util.SPUtils
import com.valsavex.cemuyi.page.FixedPointActivity.MeasureType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeasureSettingTest {
    // SPUtils keeps its preferences across tests in one run
    @Before @After
    fun clear() = SPUtils.getInstance().clear(true)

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
        // A new instance has no in-memory state, so every value here comes from preferences.
        MeasureSetting().run {
            assertFalse(isPerson)
            assertEquals(MeasureType.REAL_TIME.value, measureType)
            assertEquals(2.5f, carWidth)
            // mapType stores the enum's title, so the title string is what comes back.
            assertEquals("卫星图", mapType)
            assertEquals(600, muValue)
        }
    }

    @Test
    fun walkingAroundAFieldHasNoCarWidth() {
        val s = MeasureSetting()
        s.carWidth = 2.5f
        s.measureType = MeasureType.AROUND_GROUND.value
        // The stored 2.5 is kept; only the getter returns 0 while the type is AROUND_GROUND and
        // isPerson is true.
        assertEquals(0f, s.carWidth)
        s.isPerson = false
        assertEquals(2.5f, s.carWidth)
    }
}
