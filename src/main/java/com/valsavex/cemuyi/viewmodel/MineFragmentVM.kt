/*
 * Builds its own Retrofit Api in init and exposes three loaders. Each loader launches in
 * viewModelScope, goes through call, and on code 200 posts the data to its LiveData. Other codes
 * go to toastMsg, except in hasOperationPassword, which does not toast a non-200 answer.
 */
package com.valsavex.cemuyi.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valsavex.cemuyi.App
import com.valsavex.cemuyi.BuildConfig
import com.valsavex.cemuyi.api.Api
import com.valsavex.cemuyi.entity.server.ProtocolRes
import com.valsavex.cemuyi.entity.server.UserInfoRes
import com.valsavex.cemuyi.http.call
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * 我的; also MainActivity's check for an operation password
 */
class MineFragmentVM : MyBaseViewModel() {
    val api: Api
    val userInfoRes = MutableLiveData<UserInfoRes>()
    val protocolRes = MutableLiveData<ProtocolRes>()
    val hasOperationPasswordRes = MutableLiveData<Boolean>()

    init {
        val client = OkHttpClient.Builder().connectTimeout(60L, TimeUnit.SECONDS)
        // HeaderInterceptor is added before the logger, so the logged request already carries its
        // headers.
        client.addInterceptor(HeaderInterceptor)
        val interceptor = HttpLoggingInterceptor()
        // Request and response bodies are logged only in debug builds.
        interceptor.level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        client.addInterceptor(interceptor)
        api = Retrofit.Builder().baseUrl(App.http.baseUrl).client(client.build())
            .addConverterFactory(GsonConverterFactory.create()).build().create(Api::class.java)
    }

    fun getUserInfo() {
        viewModelScope.launch {
            val res = call { api.getUserInfo() }
            if (res.code == 200) userInfoRes.value = res.data
            else toastMsg.value = res.msg
        }
    }

    fun getPlatformMobile() {
        viewModelScope.launch {
            val res = call { api.getProtocol(Api.ProtocolType.PLATFORMPHONE.value) }
            if (res.code == 200) protocolRes.value = res.data
            else toastMsg.value = res.msg
        }
    }

    fun hasOperationPassword() {
        viewModelScope.launch {
            // call(true) shows no progress bar; a non-200 answer leaves hasOperationPasswordRes
            // unset, so MainActivity's observer does not fire, though an exception still toasts
            // inside call.
            val res = call(true) { api.hasOperationPassword() }
            if (res.code == 200) hasOperationPasswordRes.value = res.data
        }
    }
}
