/*
 * Copies the headers returned by the shared Http callback onto every request that passes through;
 * a null callback or map leaves the request unchanged.
 */
package com.valsavex.cemuyi.viewmodel

import com.ice.framework.http.Http
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

object VerifyMobileHeaderInterceptor:Interceptor{
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        val headerMap = Http.mGetHeaderCallBack?.invoke()
        headerMap?.forEach {
            // Appending keeps any header with the same name that the request already had.
            builder.addHeader(it.key, it.value)
        }

        return chain.proceed(builder.build())
    }
}
