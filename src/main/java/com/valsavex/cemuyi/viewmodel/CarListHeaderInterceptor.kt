/*
 * Copies the map from Http.mGetHeaderCallBack into each request's headers before passing it on
 * through the chain.
 */
package com.valsavex.cemuyi.viewmodel

import com.ice.framework.http.Http
import okhttp3.Interceptor
import okhttp3.Response

object CarListHeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        val builder = chain.request().newBuilder()

        // addHeader appends rather than replaces; a null callback or map leaves the request
        // unchanged.
        Http.mGetHeaderCallBack?.invoke()?.also { header ->
            header.forEach { (k, v) ->
                builder.addHeader(k, v)
            }
        }

        val request = builder.build()

        return chain.proceed(request)
    }
}
