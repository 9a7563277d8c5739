/*
 * Fetches a protocol by type in a coroutine tied to this ViewModel, through a private Api built on
 * its own OkHttp client. On code 200 the data goes to protocolRes; any other code sends the server
 * message to toastMsg.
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

class RuleActivityVM : MyBaseViewModel() {
    /** 获取协议结果 */
    val protocolRes = MutableLiveData<ProtocolRes>()



    /*--- VM内部调用 ---*/

    private val api: Api = Retrofit.Builder()
        .baseUrl(App.http.baseUrl)
        .client(OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(RuleHeaderInterceptor)
            // 添加日志拦截器
            .addInterceptor(HttpLoggingInterceptor().apply {
                // Debug builds log full headers and bodies, including headers from
                // RuleHeaderInterceptor because it is added first; release builds log nothing.
                level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            })
            .build().apply {
                // 每个主机同时最多1个请求
                dispatcher.maxRequestsPerHost = 1
            }
        )
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(Api::class.java)


    /** 获取协议 */
    fun getProtocol(protocolType: String) {
        viewModelScope.launch {
            val res = call {
                api.getProtocol(protocolType)
            }
            if (res.code == 200) {
                // Each successful call replaces the previous value, so observers see only the
                // latest protocol.
                protocolRes.value = res.data
            } else {
                toastMsg.value = res.msg
            }
        }
    }
}
