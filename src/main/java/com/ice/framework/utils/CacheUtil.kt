package com.ice.framework.utils

import android.content.Context

object CacheUtil {

    /** 清除缓存：empties the internal and external cache dirs. */
    fun clearAllCache(context: Context) {
        listOfNotNull(context.cacheDir, context.externalCacheDir).forEach { dir ->
            dir.listFiles()?.forEach { it.deleteRecursively() }
        }
    }
}
