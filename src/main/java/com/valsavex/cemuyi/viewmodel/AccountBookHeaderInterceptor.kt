/*
 * Appends the header pairs returned by Http.mGetHeaderCallBack to each outgoing request, then
 * forwards the rebuilt request down the OkHttp chain.
 */
package com.valsavex.cemuyi.viewmodel

import com.ice.framework.http.Http
import okhttp3.Interceptor
import okhttp3.Response

object AccountBookHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        val builder = chain.request().newBuilder()

        // A null callback or null map sends the request unchanged; addHeader appends, so an
        // existing name is sent twice.
        Http.mGetHeaderCallBack?.invoke()?.also { header ->
            header.forEach { (k, v) ->
                builder.addHeader(k, v)
            }
        }

        val request = builder.build()

        return chain.proceed(request)
    }
}
