/*
 * Wraps a suspend request for view models. Unless isBackground is set, it raises the shared
 * progress flag and clears it when done. It returns an ApiResponse with code 201 early if the
 * device is offline or the network is unreachable. Otherwise it runs the job and marks an expired
 * session. It turns any exception other than cancellation into a toast plus a 201 response.
 */
package com.valsavex.cemuyi.http

import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.JsonSyntaxException
import com.valsavex.cemuyi.App
import com.valsavex.cemuyi.viewmodel.MyBaseViewModel

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.HttpException

/**
 * Any failure but cancellation becomes an ApiResponse with code 201 instead of an exception; the
 * cast to T only holds when T is an ApiResponse type.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> MyBaseViewModel.call(
    isBackground: Boolean = false,
    job: suspend () -> T,
): T {
    if (!isBackground) showProgressBar.value = true
    var res: ApiResponse<*>? = null
    if (!NetworkUtils.isConnected()) {
        res = ApiResponse(null, 201, "当前网络未连接")
    }
    withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher. It runs even when isConnected already failed, and then its
        // message replaces the first one.
        if (!NetworkUtils.isAvailable()) {
            res = ApiResponse(null, 201, "网络链接不可用")
        }
    }
    if (res != null) {
        if (!isBackground) showProgressBar.value = false
        // Offline results return here and clear the progress flag themselves, so the job never
        // runs.
        return res as T
    }
    try {
        val result = job()
        if (result is ApiResponse<*>) {
            res = result
            //登录状态过期
            if (result.code == 1003) {
                // For code 1003 the message is rewritten and App.needLogin is called before the
                // response reaches the caller.
                result.msg = "登录状态过期，请重新登录"
                App.needLogin()
            }
        } else {
            // A job returning any non-ApiResponse value gets this "Server Error" response, cast to
            // T.
            res = ApiResponse(null, 201, "Server Error")
        }
    } catch (e: Exception) {
        // A cancelled caller (e.g. a cleared view model) is not a failure: cancellation goes on up.
        if (e is CancellationException) throw e
        // 不同的异常进行不同的提示
        e.printStackTrace()
        val msg = if (e is SocketTimeoutException) {
            "time out"
        } else if (e is HttpException) {
            when (e.code()) {
                404 -> "Did not find suitable resources"
                500 -> "Server internal error"
                else -> e.message()
            }

        } else if (e is JsonSyntaxException) {
            "json parsing exception"
        } else if (e is UnknownHostException) {
            "network anomaly"
        } else {
            // Falls back to toString when the exception has no message.
            e.message ?: e.toString()
        }
        toastMsg.value = msg
        res = ApiResponse(null, 201, msg)
    }
    if (!isBackground) showProgressBar.value = false
    return res as T
}
