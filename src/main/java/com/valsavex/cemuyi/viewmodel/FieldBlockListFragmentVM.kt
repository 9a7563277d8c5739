/*
 * Fetches field-block data, controller permissions and nearby map items from the server and sends
 * messages. Each public method launches a coroutine in viewModelScope and runs one Api request
 * through call. A code of 200 counts as success: the data goes into the matching LiveData for the
 * UI to observe. Any other code sends the server's msg to toastMsg instead. The Api is built once
 * per ViewModel instance, and the methods can be called in any order.
 */
package com.valsavex.cemuyi.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valsavex.cemuyi.App
import com.valsavex.cemuyi.BuildConfig
import com.valsavex.cemuyi.api.Api
import com.valsavex.cemuyi.entity.server.AllowController
import com.valsavex.cemuyi.entity.server.FieldBlockDataRes
import com.valsavex.cemuyi.entity.server.FieldBlockMapItem
import com.valsavex.cemuyi.http.call
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class FieldBlockListFragmentVM : MyBaseViewModel() {
    /**
     * These LiveData fields are set only on success, so a failed request leaves the last good
     * value in place.
     */
    val fieldBlockDataRes = MutableLiveData<FieldBlockDataRes>()
    val allowController = MutableLiveData<AllowController>()
    val fieldBlockMapItems = MutableLiveData<ArrayList<FieldBlockMapItem>>()

    private val api: Api
    init {
        // Setting dispatcher.maxRequestsPerHost to 1 makes queued requests to the same host run
        // one after another, so overlapping calls from this ViewModel wait rather than run in
        // parallel.
        val client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .apply {
                addInterceptor(HeaderInterceptor)
                // Added after HeaderInterceptor, so the logged request already carries the
                // callback headers; debug builds log full bodies, release builds nothing.
                addInterceptor(HttpLoggingInterceptor().apply { level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE })
            }
            .build().apply { dispatcher.maxRequestsPerHost = 1 }
        // The base URL is read from App.http when the ViewModel is constructed.
        api = Retrofit.Builder()
            .baseUrl(App.http.baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(Api::class.java)
    }


    /**
     * The arguments reach api.sendMsg in the order content, targetId, not in this method's order.
     */
    fun sendMsg(targetId: String, content: String) {
        viewModelScope.launch {
            val res = call { api.sendMsg(content, targetId) }
            // sendMsg stores no data and reports success and failure only through toastMsg.
            if (res.code == 200) {
                toastMsg.value = "发送成功"
            }else{
                toastMsg.value = "发送失败"
            }
        }
    }

    fun getFieldBlockData(){
        viewModelScope.launch {
            call { api.getFieldBlockData() }.also {
                if (it.code == 200) {
                    fieldBlockDataRes.value = it.data
                }else{
                    toastMsg.value = it.msg
                }
            }
        }
    }

    fun getAllowController() {
        viewModelScope.launch {
            call { api.getAllowController() }.also {
                if (it.code == 200) {
                    allowController.value = it.data
                }else{
                    toastMsg.value = it.msg
                }
            }
        }
    }

    fun getFieldBlockMapList(latitude: Double, longitude: Double) {
        viewModelScope.launch {
            // The coordinates are passed through unchanged.
            call { api.getFieldBlockMapList(latitude, longitude) }.also {
                if (it.code == 200) {
                    fieldBlockMapItems.value = it.data
                }else{
                    toastMsg.value = it.msg
                }
            }
        }
    }
}
