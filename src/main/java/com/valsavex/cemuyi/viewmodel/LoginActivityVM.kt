/*
 * Builds a private Retrofit client for the login screen and offers three network actions: request
 * a verification code, log in by password and log in by code. Each action launches a coroutine in
 * viewModelScope and runs the request through call. On code 200 it posts the result to a LiveData;
 * otherwise it posts the server message to toastMsg.
 */
package com.valsavex.cemuyi.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ice.framework.http.Http
import com.valsavex.cemuyi.App
import com.valsavex.cemuyi.api.Api
import com.valsavex.cemuyi.entity.server.LoginRes
import com.valsavex.cemuyi.http.call
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.util.concurrent.TimeUnit

class LoginActivityVM : MyBaseViewModel() {

    /**
     * Built once per ViewModel instance, so App.http.baseUrl is read only at construction.
     */
    private val api: Api = run {
        val builder = OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
        builder.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val builder = chain.request().newBuilder()
                // Headers are fetched from the callback on every request, so a changed value
                // applies to the next call; with no callback the request passes unchanged.
                val headers = Http.mGetHeaderCallBack?.invoke()
                if (headers != null) {
                    for (element in headers) {
                        builder.addHeader(element.key, element.value)
                    }
                }
                return chain.proceed(builder.build())
            }
        })
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BASIC //只记录请求行和响应状态，不记录密码等请求体
        builder.addInterceptor(interceptor)
        val okHttpClient = builder.build()
        // Queues requests to the same host one at a time, so a code request and a login fired
        // together run in sequence.
        okHttpClient.dispatcher.maxRequestsPerHost = 1
        Retrofit.Builder()
            .baseUrl(App.http.baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(Api::class.java)
    }

    val getCodeResult = MutableLiveData<Boolean>()

    fun getCode(phone: String, codeType: Api.CodeType) {
        viewModelScope.launch {
            val res = call {
                api.getCode(phone, codeType.value)
            }
            // Only 200 counts as success; any other code shows res.msg instead.
            if (res.code == 200) {
                getCodeResult.value = true
            } else {
                toastMsg.value = res.msg
            }
        }
    }

    val loginRes = MutableLiveData<LoginRes>()

    fun passwordLogin(phone: String, password: String) {
        viewModelScope.launch {
            val res = call {
                api.passwordLogin(phone, password)
            }
            if (res.code == 200) {
                // Whatever res.data holds is posted to loginRes as is.
                loginRes.value = res.data
            } else {
                toastMsg.value = res.msg
            }
        }
    }

    fun codeLogin(phone: String, code: String) {
        viewModelScope.launch {
            val res = call {
                api.codeLogin(phone, code)
            }
            if (res.code == 200) {
                // Shares loginRes with passwordLogin, so observers cannot tell which login
                // produced the value.
                loginRes.value = res.data
            } else {
                toastMsg.value = res.msg
            }
        }
    }

}
