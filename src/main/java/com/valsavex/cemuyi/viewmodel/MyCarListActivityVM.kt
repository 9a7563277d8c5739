/*
 * Loads the car list page by page through a Retrofit client owned by this ViewModel, and merges
 * each page into carList via pageRes. Requests run in viewModelScope. Headers come from
 * CarListHeaderInterceptor, and non-200 responses are shown as toastMsg.
 */
package com.valsavex.cemuyi.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valsavex.cemuyi.App
import com.valsavex.cemuyi.BuildConfig
import com.valsavex.cemuyi.api.Api
import com.valsavex.cemuyi.entity.server.CarItemRes
import com.valsavex.cemuyi.http.call
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class MyCarListActivityVM : MyBaseViewModel() {
    val carList = MutableLiveData<ArrayList<CarItemRes>>()

    /**
     * The header interceptor runs before logging, so logged requests show the added headers.
     */
    internal val api = Retrofit.Builder()
        .baseUrl(App.http.baseUrl)
        .client(OkHttpClient.Builder().run {
            // Only the connect timeout is raised; read and write timeouts keep OkHttp defaults.
            connectTimeout(60, TimeUnit.SECONDS)
            addInterceptor(CarListHeaderInterceptor)
            val logging = HttpLoggingInterceptor()
            logging.level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            addInterceptor(logging)
            build()
        }.also {
            // Calls to one host are serialized; a second getCarList waits for the first.
            it.dispatcher.maxRequestsPerHost = 1
        })
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(Api::class.java)

    fun getCarList() {
        viewModelScope.launch {
            // The limit sent here also drives pageRes's short-page test: asking for 10 and getting
            // 4 disables load-more.
            val res = call { api.getCarList(page,limit) }
            if (res.code == 200) {
                pageRes(carList, res)
            } else {
                toastMsg.value = res.msg
            }
        }

    }

}
