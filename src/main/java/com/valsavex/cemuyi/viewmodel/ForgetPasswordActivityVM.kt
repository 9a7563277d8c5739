/*
 * A view model for resetting a forgotten password: it first asks the server to send a verification
 * code to a phone number, then submits the phone, code and new password. It builds its own
 * Retrofit Api with the same header-adding, debug-only-logging, one-request-per-host OkHttp
 * client. Each request runs in viewModelScope through call. Success is reported by setting a
 * LiveData flag to true, and failure by posting the server's msg to toastMsg.
 */
package com.valsavex.cemuyi.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ice.framework.http.Http
import com.valsavex.cemuyi.App
import com.valsavex.cemuyi.BuildConfig
import com.valsavex.cemuyi.api.Api
import com.valsavex.cemuyi.http.call
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class ForgetPasswordActivityVM : MyBaseViewModel() {

    /**
     * Created with the view model. Headers from Http's callback are added before logging, so debug
     * logs show them.
     */
    private val api: Api = run {
        val builder = OkHttpClient.Builder().connectTimeout(60L, TimeUnit.SECONDS)
        // Adds the headers supplied by Http's header callback to every request
        builder.addInterceptor(Interceptor { chain ->
            val requestBuilder = chain.request().newBuilder()
            Http.mGetHeaderCallBack?.invoke()?.forEach { (key, value) ->
                requestBuilder.addHeader(key, value)
            }
            chain.proceed(requestBuilder.build())
        })
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        builder.addInterceptor(interceptor)
        val client = builder.build()
        client.dispatcher.maxRequestsPerHost = 1
        Retrofit.Builder().baseUrl(App.http.baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(Api::class.java)
    }

    /**
     * Only ever set to true, so observers react to success and never receive false.
     */
    val getCodeResult = MutableLiveData<Boolean>()
    fun getCode(phone: String, codeType: Api.CodeType) {
        viewModelScope.launch {
            val res = call {
                // The enum's value is sent rather than the enum itself.
                api.getCode(phone, codeType.value)
            }
            if (res.code == 200) {
                getCodeResult.value = true
            } else {
                toastMsg.value = res.msg
            }

        }
    }

    /**
     * Like getCodeResult, it only receives true. A failed reset shows up only through toastMsg.
     */
    val changePasswordRes = MutableLiveData<Boolean>()
    fun forgetPassword(phone: String, code: String, password: String) {
        viewModelScope.launch {
            val res = call {
                api.forgetPassword(phone, code, password)
            }

            if (res.code == 200) {
                changePasswordRes.value = true
            } else {
                toastMsg.value = res.msg
            }
        }
    }

}
