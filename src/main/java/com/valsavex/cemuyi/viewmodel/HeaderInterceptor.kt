package com.valsavex.cemuyi.viewmodel

import com.ice.framework.http.Http
import okhttp3.Interceptor
import okhttp3.Response

// Adds the headers supplied by Http's header callback to every request
object HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        // With no callback or a null map, the request goes out unchanged.
        val headers = Http.mGetHeaderCallBack?.invoke()
        headers?.forEach {
            // addHeader appends, so a name already on the request ends up with both values.
            builder.addHeader(it.key, it.value)
        }
        return chain.proceed(builder.build())
    }
}
