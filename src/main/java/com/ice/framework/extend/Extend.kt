/*
 * Holds small extensions for date text, Glide image loading and tap throttling; they share no
 * state.
 */
package com.ice.framework.extend

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Date

private const val CLICK_INTERVAL = 500L

fun Date.format(pattern: String): String = SimpleDateFormat(pattern).format(this)

fun String.toDate(pattern: String): Date = SimpleDateFormat(pattern).parse(this)

fun ImageView.load(context: Context, url: String?) {
    Glide.with(context).load(url).into(this)
}

/**
 * Taps closer than CLICK_INTERVAL ms to the last accepted one are dropped.
 */
fun View.setOnNotDoubleClickListener(block: () -> Unit) {
    // Starting below zero lets the first tap pass. Gaps count from the last accepted tap, so taps
    // at 1000, 1300 and 1600 ms run, drop, then run.
    var last = -CLICK_INTERVAL
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= CLICK_INTERVAL) {
            last = now
            block()
        }
    }
}
