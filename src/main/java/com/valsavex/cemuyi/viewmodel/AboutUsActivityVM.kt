/*
 * Loads two protocol entries, selected by the PUBLICQRCODE and PLATFORMPHONE types, through a
 * Retrofit Api built on its own OkHttp client, and publishes them as LiveData. Each request runs
 * in viewModelScope. A code of 200 sets the matching LiveData, and any other code sends the
 * response msg to toastMsg. Every request passes through HeaderInterceptor, which adds the headers
 * returned by Http's header callback.
 */
package com.valsavex.cemuyi.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valsavex.cemuyi.App
import com.valsavex.cemuyi.BuildConfig
import com.valsavex.cemuyi.api.Api
import com.valsavex.cemuyi.entity.server.ProtocolRes
import com.valsavex.cemuyi.http.call
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class AboutUsActivityVM : MyBaseViewModel() {
    val api: Api
    val qrcodeRes = MutableLiveData<ProtocolRes>()
    val mobileRes = MutableLiveData<ProtocolRes>()

    init {
        val client = OkHttpClient.Builder().connectTimeout(60L, TimeUnit.SECONDS)
        client.addInterceptor(HeaderInterceptor)
        val interceptor = HttpLoggingInterceptor()
        // Full request and response bodies are logged only in debug builds.
        interceptor.level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        client.addInterceptor(interceptor)
        val okHttpClient = client.build()
        // Allows one in-flight request per host, so calling both getters together queues the
        // second until the first finishes.
        okHttpClient.dispatcher.maxRequestsPerHost = 1
        api = Retrofit.Builder().baseUrl(App.http.baseUrl).client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create()).build().create(Api::class.java)
    }

    fun getQrcode() {
        viewModelScope.launch {
            val res = call {
                api.getProtocol(Api.ProtocolType.PUBLICQRCODE.value)
            }
            if (res.code == 200) qrcodeRes.value = res.data
            else toastMsg.value = res.msg
        }
    }

    fun getPlatformMobile() {
        viewModelScope.launch {
            val res = call {
                api.getProtocol(Api.ProtocolType.PLATFORMPHONE.value)
            }
            if (res.code == 200) mobileRes.value = res.data
            else toastMsg.value = res.msg
        }
    }
}
