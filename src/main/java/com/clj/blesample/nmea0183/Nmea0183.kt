package com.clj.blesample.nmea0183

import com.valsavex.cemuyi.page.MainActivity

/**
 * Reads the NMEA 0183 text the receiver sends: GGA gives MainActivity's position and hdop, RMC or VTG the
 * speed. Sentences whose checksum doesn't match are dropped.
 */
object Nmea0183 {
    /** The hdop while there is no fix; MainFragment reads it as "still locating". */
    const val NO_FIX_HDOP = 99.0

    /** Speed over ground, km/h. */
    var speed = 0.0

    fun parse(text: String) {
        text.lines().forEach { sentence(it.trim()) }
    }

    private fun sentence(line: String) {
        if (!line.startsWith("$")) return
        val body = line.substring(1).substringBefore('*')
        val sum = line.substringAfter('*', "")
        if (sum.isNotEmpty() && sum.toIntOrNull(16) != body.fold(0) { acc, c -> acc xor c.code }) return
        val f = body.split(',')
        when (f[0].takeLast(3)) {
            "GGA" -> gga(f)
            // Speed in knots, only while the fix is valid
            "RMC" -> if (f.getOrNull(2) == "A") f.getOrNull(7)?.toDoubleOrNull()?.let { speed = it * 1.852 }
            "VTG" -> f.getOrNull(7)?.toDoubleOrNull()?.let { speed = it }
        }
    }

    private fun gga(f: List<String>) {
        val quality = f.getOrNull(6)?.toIntOrNull() ?: 0
        val latitude = degrees(f.getOrNull(2), f.getOrNull(3) == "S")
        val longitude = degrees(f.getOrNull(4), f.getOrNull(5) == "W")
        if (quality == 0 || latitude == null || longitude == null) {
            MainActivity.hdop = NO_FIX_HDOP
            return
        }
        MainActivity.latitude = latitude
        MainActivity.longitude = longitude
        MainActivity.hdop = f.getOrNull(8)?.toDoubleOrNull() ?: NO_FIX_HDOP
    }

    /** (d)ddmm.mmmm to signed decimal degrees. */
    private fun degrees(value: String?, negative: Boolean): Double? {
        val v = value?.toDoubleOrNull() ?: return null
        val d = (v / 100).toInt()
        val deg = d + (v - d * 100) / 60
        return if (negative) -deg else deg
    }
}
