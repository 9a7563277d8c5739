/*
 * Builds a private Retrofit Api on its own OkHttp client and submits the repeated operation
 * password, reporting success through setOperationRes and failures through toastMsg. The client
 * adds callback headers first, then BASIC logging, and allows only one request per host at a time.
 */
package com.valsavex.cemuyi.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valsavex.cemuyi.App
import com.valsavex.cemuyi.api.Api
import com.valsavex.cemuyi.http.call
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class SetOperationPasswordAgainActivityVM:MyBaseViewModel() {
    private val api:Api
    init {
        val builder= OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
        // This is added before the logger, so the logger sees the request after these headers are
        // attached.
        builder.addInterceptor(SetOperationHeaderInterceptor)
        // 创建日志拦截器
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // 设置拦截器级别
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        // 添加网络请求日志拦截器
        builder.addInterceptor(httpLoggingInterceptor)
        val okHttpClient= builder.build()
        // 每个请求控制最大并发
        okHttpClient.dispatcher.maxRequestsPerHost = 1
        api = Retrofit.Builder()
            .baseUrl(App.http.baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(Api::class.java)
    }
    /**
     * 二次设置
     */
    fun setOperationPassword(password: String){
        viewModelScope.launch {
            val response=call { api.setOperationPassword(password) }
            // Only code 200 counts as success; any other code shows response.msg instead.
            if (response.code == 200){
                //请求成功
                setOperationRes.value = true
            }else{
                //请求失败
                toastMsg.value = response.msg
            }
        }
    }
    /**
     * 二次设置
     */
    val setOperationRes: MutableLiveData<Boolean> = MutableLiveData()
}
