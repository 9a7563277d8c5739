/*
 * Adds the header pairs from Http.mGetHeaderCallBack to every request; a null callback or result
 * leaves the request unchanged.
 */
package com.valsavex.cemuyi.viewmodel

import com.ice.framework.http.Http
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 每次请求都从 Http 的回调中读取请求头并添加
 */
object RegisterHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // addHeader appends, so a name already on the request gains a second value.
        Http.mGetHeaderCallBack?.apply { this()?.let { for((k, v) in it) builder.addHeader(k, v) } }
        return chain.proceed(builder.build())
    }
}
