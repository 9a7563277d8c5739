/*
 * Builds its own Retrofit Api and handles two steps of phone verification: requesting a code and
 * checking the entered one. Each call runs in viewModelScope, so it is cancelled with the view
 * model. On code 200 the result goes to getCodeResult or checkCodeRes; otherwise response.msg goes
 * to toastMsg.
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

class VerifyMobileActivityVM: MyBaseViewModel() {
    private val api:Api

    init {
        val builder= OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
        // This is the same client setup as the password view model: callback headers, then BASIC
        // logging, with a 60-second connect timeout.
        builder.addInterceptor(VerifyMobileHeaderInterceptor)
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

    fun checkCode(phone: String, code: String){
        viewModelScope.launch {
            val response=call{api.checkCode( phone, code)}
            if (response.code == 200){
                //请求成功
                checkCodeRes.value = true
            }else{
                //请求失败
                toastMsg.value = response.msg
            }
        }
    }
    /**
     * 检查验证码
     */
    val checkCodeRes: MutableLiveData<Boolean> = MutableLiveData()

    fun getCode(phone:String,codeType:Api.CodeType){
        viewModelScope.launch {
            // codeType is sent as its value field, not as the enum itself.
            val response=call { api.getCode(phone,codeType.value) }
            if (response.code == 200){
                //请求成功
                getCodeResult.value = true
            }else{
                //请求失败
                toastMsg.value = response.msg
            }
        }
    }

    /**
     * This is only ever set to true; a failed request leaves it unchanged and reports through
     * toastMsg.
     */
    val getCodeResult: MutableLiveData<Boolean> = MutableLiveData()

}
