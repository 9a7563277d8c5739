/*
 * Adds an AndroidLogAdapter to Logger when init is called, so Logger output reaches Logcat.
 */
package com.ice.framework.base

import android.content.Context
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger

/**
 * Application
 */
object IceApplication {

    fun init(context: Context) {
        // 初始化日志打印类
        Logger.addLogAdapter(AndroidLogAdapter())
    }
}
