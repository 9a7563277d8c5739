/*
 * Sends car add, edit and delete requests, a file upload and fetches of the car category list and
 * one car's details, and publishes the outcomes as LiveData. Each public method launches a
 * coroutine in viewModelScope and sends one request through api. On code 200 it posts to its own
 * LiveData; any other code sends the server's msg to toastMsg instead. The api uses its own
 * OkHttpClient, which copies the shared header callback's values onto every request and lets only
 * one request per host run at a time.
 */
package com.valsavex.cemuyi.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ice.framework.http.Http
import com.ice.framework.utils.RetrofitUtils
import com.valsavex.cemuyi.App
import com.valsavex.cemuyi.BuildConfig
import com.valsavex.cemuyi.api.Api
import com.valsavex.cemuyi.entity.CarItem
import com.valsavex.cemuyi.entity.server.CarCategoryRes
import com.valsavex.cemuyi.entity.server.CarItemRes
import com.valsavex.cemuyi.entity.server.UploadRes
import com.valsavex.cemuyi.http.call
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

class AddCarActivityVM : MyBaseViewModel() {

    val deleteCarRes = MutableLiveData<Boolean>()
    val addCarRes = MutableLiveData<Boolean>()
    val uploadRes = MutableLiveData<UploadRes>()
    val carCategoryResList = MutableLiveData<ArrayList<CarCategoryRes>>()

    var carInfo = MutableLiveData<CarItemRes>()
    /**
     * Built once per ViewModel, and only baseUrl is taken from App.http; the connect timeout is 60
     * seconds and other timeouts keep OkHttp's defaults.
     */
    val api: Api = App.http.let {
        val client = OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
        client.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val builder = chain.request().newBuilder()
                //这里直接拿了header封装值
                Http.mGetHeaderCallBack?.invoke()?.forEach {
                    builder.addHeader(it.key, it.value)
                }
                return chain.proceed(builder.build())
            }
        })
        // Added after the header interceptor, so the logged request includes those headers. Debug
        // builds log at BODY level, multipart upload bodies too; release builds log nothing.
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        client.addInterceptor(interceptor)
        // Calls queued on this client's dispatcher to the same host run one after another, so an
        // upload started while the category list loads waits for it to finish.
        val okHttpClient = client.build()
        // 同一服务器最大连接数
        okHttpClient.dispatcher.maxRequestsPerHost = 1
        //创建retrofit并添加Gson转换器
        val retrofit = Retrofit.Builder()
            .baseUrl(it.baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        retrofit.create(Api::class.java)
    }


    fun deleteCar(id:Long) {
        // The coroutine is cancelled when the ViewModel is cleared, and it resumes on the main
        // thread, so LiveData value can be set directly.
        viewModelScope.launch {
            val res = call { api.deleteCar(id) }
            // A failed request never sets deleteCarRes to false; it only shows res.msg.
            if (res.code == 200) {
                deleteCarRes.value = true
            } else {
                toastMsg.value = res.msg
            }
        }
    }
    fun editCar(carItem:CarItem) {
        viewModelScope.launch {
            val res = call { api.editCar(carItem) }
            if (res.code == 200) {
                // addCar sets the same LiveData, so an observer cannot tell an edit from an add by
                // this result alone.
                addCarRes.value = true
            } else {
                toastMsg.value = res.msg
            }
        }
    }
    fun addCar(carItem:CarItem) {
        viewModelScope.launch {
            val res = call { api.addCar(carItem) }
            if (res.code == 200) {
                addCarRes.value = true
            } else {
                toastMsg.value = res.msg
            }
        }
    }

    fun upload(file: File) {
        viewModelScope.launch {

            // The file is wrapped as a multipart body before sending, and on success the server's
            // UploadRes is posted unchanged.
            val res = call {api.upload(RetrofitUtils.file2MultiPartBody(file))}
            if (res.code == 200) {
                uploadRes.value = res.data
            } else {
                toastMsg.value = res.msg
            }
        }
    }

    fun getCarCategoryList() {
        viewModelScope.launch {
            val res = call { api.getCarCategoryList() }
            if (res.code == 200) {
                carCategoryResList.value = res.data
            } else {
                toastMsg.value = res.msg
            }
        }
    }

    fun getCarInfo(id: Long) {
        viewModelScope.launch {
            val res = call { api.getCarInfo(id) }
            if (res.code == 200) {
                carInfo.value = res.data
            } else {
                toastMsg.value = res.msg
            }
        }
    }
    }
