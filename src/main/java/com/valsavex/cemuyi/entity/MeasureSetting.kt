/*
 * Exposes the user's measurement settings as properties backed by SPUtils shared preferences, so
 * the object caches nothing. Each getter reads storage with a fixed default, and each setter
 * writes straight away, passing true so SPUtils commits synchronously. Any number of instances
 * therefore see the same values, and a change shows up on the next read.
 */
package com.valsavex.cemuyi.entity

import com.blankj.utilcode.util.SPUtils
import com.valsavex.cemuyi.page.FixedPointActivity

class MeasureSetting {

    var isPerson: Boolean
        get() = SPUtils.getInstance().getBoolean("isPerson", true)
        set(isPerson) {
            SPUtils.getInstance().put("isPerson", isPerson, true)
        }

    var carWidth: Float
        get() {
            // In person mode with the around-ground measure type, the stored width is bypassed and
            // 0 is returned. The setter still stores the value, and it comes back once either
            // setting changes.
            if (isPerson && measureType == FixedPointActivity.MeasureType.AROUND_GROUND.value) return 0f
            return SPUtils.getInstance().getFloat("carWidth", 1.0f)
        }
        set(carWidth) {
            SPUtils.getInstance().put("carWidth", carWidth, true)
        }

    var measureType: Int
        get() = SPUtils.getInstance().getInt("measureType", 1)
        set(measureType) {
            SPUtils.getInstance().put("measureType", measureType, true)
        }

    var keepScreenOn: Boolean
        get() = SPUtils.getInstance().getBoolean("keepScreenOn", false)
        set(keepScreenOn) {
            SPUtils.getInstance().put("keepScreenOn", keepScreenOn, true)
        }

    var enableVoice: Boolean
        get() = SPUtils.getInstance().getBoolean("enableVoice", false)
        set(enableVoice) {
            SPUtils.getInstance().put("enableVoice", enableVoice, true)
        }

    /**
     * The map type is stored as the display title, not the enum name, so readers must compare
     * against MapType titles; an unset value reads as "2D".
     */
    var mapType: String
        get() = SPUtils.getInstance().getString("mapType", MapType.MAP_2D.title)
        set(mapType) {
            SPUtils.getInstance().put("mapType", mapType, true)
        }

    var price: Float
        get() = SPUtils.getInstance().getFloat("price", 100f)
        set(price) {
            SPUtils.getInstance().put("price", price, true)
        }

    var muValue: Int
        get() = SPUtils.getInstance().getInt("muValue", 667)
        set(value) {
            SPUtils.getInstance().put("muValue", value, true)
        }

    var autoSlope: Boolean
        get() {
            return SPUtils.getInstance().getBoolean("autoSlope", true)
        }
        set(autoSlope) {
            SPUtils.getInstance().put("autoSlope", autoSlope, true)
        }

    var slope: Float
        get() {
            return SPUtils.getInstance().getFloat("slope", 0f)
        }
        set(slope) {
            SPUtils.getInstance().put("slope", slope, true)
        }

    /**
     * The title is the string that mapType persists and returns.
     */
    enum class MapType(val title: String) {
        MAP_2D("2D"), MAP_3D("3D"), MAP_SATELLITE("卫星图")
    }
}
