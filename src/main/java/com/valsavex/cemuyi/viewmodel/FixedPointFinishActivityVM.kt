/*
 * A view model that stores a measurement locally and then, when the device is online, uploads it
 * and reports the outcome through LiveData. On construction it builds its own Retrofit Api over an
 * OkHttp client that adds headers from Http's header callback, logs full bodies only in debug
 * builds and runs one request per host at a time. submit gives the measurement two newly generated
 * ids and saves it. It then posts the generated remoteId when offline, the server's data on code
 * 200, or otherwise the server message to toastMsg.
 */
package com.valsavex.cemuyi.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.NetworkUtils
import com.ice.framework.http.Http
import com.valsavex.cemuyi.App
import com.valsavex.cemuyi.BuildConfig
import com.valsavex.cemuyi.api.Api
import com.valsavex.cemuyi.entity.MeasureData
import com.valsavex.cemuyi.http.call
import com.valsavex.cemuyi.utils.GenerateID
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class FixedPointFinishActivityVM : MyBaseViewModel() {

    /**
     * Built once per view model instance. The header interceptor is added before the logging one,
     * so logged requests already carry those headers.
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
        // Queues asynchronous calls so only one request to a given host runs at a time.
        client.dispatcher.maxRequestsPerHost = 1
        Retrofit.Builder().baseUrl(App.http.baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(Api::class.java)
    }

    val submitRes = MutableLiveData<String>()

    fun submit(measureData: MeasureData) {
        viewModelScope.launch {
            // The ids are set before save so that the stored record carries them. Each id comes
            // from its own GenerateID call.
            measureData.synchronizeId = GenerateID.getGenerateID().toString()
            measureData.remoteId = GenerateID.getGenerateID().toString()
            measureData.save()

            // The network check comes after saving, so the measurement is stored whether or not
            // the upload can happen.
            if (!NetworkUtils.isConnected()) {
                // Saved only locally: the local row's id stands for the measurement.
                submitRes.value = measureData.remoteId
                return@launch
            }

            val res = call {
                api.submitMeasure(measureData)
            }

            // Only code 200 counts as success. Any other code leaves submitRes untouched and shows
            // the server's msg instead.
            if (res.code == 200) {
                submitRes.value = res.data
            } else {
                toastMsg.value = res.msg
            }
        }
    }
}
