/*
 * Disables a TextView for about sixty seconds while it counts down once per second, then
 * re-enables it and restores its prompt text.
 */
package com.ice.framework.utils

import android.widget.TextView

import androidx.lifecycle.LifecycleCoroutineScope

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MobileCodeUtils {

    fun countDown(lifecycleScope: LifecycleCoroutineScope, tv: TextView) {
        lifecycleScope.launch {
            tv.isClickable = false

            var seconds = 60
            delay(1000)
            // The label keeps its old text for the first second, then shows 59s down to 1s, one
            // value per second.
            while (seconds > 1) {
                seconds--
                tv.text = "${seconds}s"
                delay(1000)
            }

            tv.isClickable = true
            tv.text = "获取验证码"
        }
    }
}
