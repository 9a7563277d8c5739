/*
 * Adds the headers from the shared Http callback to each request, then sends the rebuilt request
 * down the OkHttp chain.
 */
package com.valsavex.cemuyi.viewmodel

import com.ice.framework.http.Http
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

object SetOperationHeaderInterceptor:Interceptor{
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        val headerMap = Http.mGetHeaderCallBack?.invoke()
        headerMap?.forEach {
            // addHeader appends, so any same-name header already on the request is kept.
            builder.addHeader(it.key, it.value)
        }

        return chain.proceed(builder.build())
    }
}
