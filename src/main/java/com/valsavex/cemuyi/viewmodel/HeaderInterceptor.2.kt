package com.valsavex.cemuyi.viewmodel

import com.ice.framework.http.Http
import okhttp3.Interceptor
import okhttp3.Response

object HeaderInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.request().newBuilder().apply {
            // Headers are read again for every request. A null callback or null map sends the
            // request unchanged.
            Http.mGetHeaderCallBack?.invoke()
                ?.forEach {
                    addHeader(it.key, it.value)
                }
        }.build().let(chain::proceed)
    }
}
