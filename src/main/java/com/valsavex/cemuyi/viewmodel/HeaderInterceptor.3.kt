package com.valsavex.cemuyi.viewmodel

import com.ice.framework.http.Http
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

object HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder: Request.Builder = chain.request()
            .newBuilder()
        // A null callback or null map sends the request unchanged; addHeader appends, so
        // same-named headers already present stay.
        Http.mGetHeaderCallBack?.invoke()
            ?.forEach { (t, u) ->
                requestBuilder.addHeader(t, u)
            }

        return chain.proceed(requestBuilder.build())
    }
}
