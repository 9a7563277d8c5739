package com.valsavex.cemuyi.viewmodel

import com.ice.framework.http.Http
import okhttp3.Interceptor
import okhttp3.Response

// Adds the headers supplied by Http's header callback to every request.
object HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().apply {
            // addHeader appends, so same-named headers already present are kept; a null callback
            // adds nothing.
            Http.mGetHeaderCallBack?.invoke()?.forEach { header ->
                addHeader(header.key, header.value)
            }
        }.build())
}
