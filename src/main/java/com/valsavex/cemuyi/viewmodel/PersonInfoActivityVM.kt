/*
 * Loads the user's profile, uploads a file and saves profile edits through its own Retrofit
 * client, publishing results to LiveData. Each method launches a coroutine in viewModelScope and
 * wraps the API request in call. A 200 code sets the matching LiveData, and any other code sends
 * res.msg to toastMsg. The client attaches headers on every request and allows one request per
 * host at a time, so calls made together run one after another.
 */
package com.valsavex.cemuyi.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ice.framework.http.Http
import com.ice.framework.utils.RetrofitUtils
import com.valsavex.cemuyi.App
import com.valsavex.cemuyi.BuildConfig
import com.valsavex.cemuyi.api.Api
import com.valsavex.cemuyi.entity.server.UploadRes
import com.valsavex.cemuyi.entity.server.UserInfoRes
import com.valsavex.cemuyi.http.call
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 个人中心
 */
class PersonInfoActivityVM:MyBaseViewModel() {

    val userInfoRes = MutableLiveData<UserInfoRes>()
    val uploadRes = MutableLiveData<UploadRes>()

    //修改成功
    val updateUserInfoRes = MutableLiveData<Boolean>()

    private val api =
        Retrofit.Builder().baseUrl(App.http.baseUrl)
            .client(OkHttpClient.Builder().apply{
                connectTimeout(60, TimeUnit.SECONDS)
                //请求头
                addInterceptor { chain ->
                    val builder = chain.request().newBuilder()
                    // Headers are read fresh for each request; if the callback is null or returns
                    // null, the request goes out with no extra headers.
                    Http.mGetHeaderCallBack?.invoke()?.forEach {
                        builder.addHeader(it.key, it.value)
                    }
                    chain.proceed(builder.build())
                }
                //log拦截器
                addInterceptor(HttpLoggingInterceptor().apply {
                    // Full request and response bodies are logged only in debug builds.
                    level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
                })

            }.build().apply {
                // With a limit of one per host, a second call waits in the dispatcher queue until
                // the first finishes.
                this.dispatcher.maxRequestsPerHost = 1
            })
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(Api::class.java)

    fun getUserInfo(){
        viewModelScope.launch {
            val res = call { api.getUserInfo() }
            // Only 200 counts as success; on any other code, userInfoRes keeps its previous value.
            if (res.code == 200) {
                userInfoRes.value = res.data
            }else{
                toastMsg.value = res.msg
            }
        }
    }

    fun upload(file: File) {
        viewModelScope.launch {
            val res = call { api.upload(RetrofitUtils.file2MultiPartBody(file)) }
            if (res.code == 200) {
                uploadRes.value = res.data
            }else{
                toastMsg.value = res.msg
            }
        }
    }

    fun updateUserInfo(userInfoRes: UserInfoRes) {
        viewModelScope.launch {
            val res = call { api.updateUserInfo(userInfoRes) }
            if (res.code == 200) {
                // A failure never sets false here, so observers see only successful saves.
                updateUserInfoRes.value = true
            }else{
                toastMsg.value = res.msg
            }
        }
    }
}
