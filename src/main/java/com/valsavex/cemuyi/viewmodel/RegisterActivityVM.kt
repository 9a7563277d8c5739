/*
 * Requests a verification code and registers a user, each call launched in a coroutine tied to
 * this ViewModel. Both go through a private Api built on its own OkHttp client, wrap the request
 * in call, and on code 200 publish to a LiveData field; any other code sends the server message to
 * toastMsg.
 */
package com.valsavex.cemuyi.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valsavex.cemuyi.App
import com.valsavex.cemuyi.api.Api
import com.valsavex.cemuyi.entity.server.RegisterRes
import com.valsavex.cemuyi.http.call
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class RegisterActivityVM : MyBaseViewModel() {
    /** 获取验证码结果 */
    val getCodeResult = MutableLiveData<Boolean>()
    /** 注册结果 */
    val registerRes = MutableLiveData<RegisterRes>()


    /*--- VM内部调用 ---*/

    private val api: Api = Retrofit.Builder()
        .baseUrl(App.http.baseUrl)
        .client(OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(RegisterHeaderInterceptor)
            // 添加日志拦截器，只记录请求行，避免密码等请求内容写入日志
            .addInterceptor(HttpLoggingInterceptor().apply {
                // BASIC prints only the request and response lines, so the headers added by
                // RegisterHeaderInterceptor are not printed either.
                level = HttpLoggingInterceptor.Level.BASIC
            })
            .build().apply {
                // 每个主机同时最多1个请求
                dispatcher.maxRequestsPerHost = 1
            }
        )
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(Api::class.java)


    /** 获取验证码 */
    fun getCode(phone: String, codeType: Api.CodeType) {
        // viewModelScope runs on the main thread, which is why the LiveData fields can be set
        // through value directly; it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            val res = call {
                api.getCode(phone, codeType.value)
            }
            if (res.code == 200) {
                // Only true is ever posted here; a failure reaches observers as a toast message,
                // never as false.
                getCodeResult.value = true
            } else {
                toastMsg.value = res.msg
            }
        }
    }

    /** 注册 */
    fun register(phone: String, code: String, password: String) {
        viewModelScope.launch {
            val res = call {
                api.register(phone, code, password)
            }
            if (res.code == 200) {
                registerRes.value = res.data
            } else {
                toastMsg.value = res.msg
            }
        }
    }

}
