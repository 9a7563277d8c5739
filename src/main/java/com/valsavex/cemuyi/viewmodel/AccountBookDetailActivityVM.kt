/*
 * Builds a Retrofit Api client once at construction and exposes two server operations to a screen
 * through LiveData. getInfo loads a field block detail into fieldBlockMapItem, while deleteById
 * checks a second password before deleting an account book and reports the outcome in deleteRes. A
 * non-200 reply puts its msg into toastMsg. Both run in viewModelScope, so they end when the view
 * model is cleared.
 */
package com.valsavex.cemuyi.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valsavex.cemuyi.App
import com.valsavex.cemuyi.BuildConfig
import com.valsavex.cemuyi.api.Api
import com.valsavex.cemuyi.entity.server.FieldBlockMapItem
import com.valsavex.cemuyi.http.call
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class AccountBookDetailActivityVM: MyBaseViewModel() {
    val api: Api

    init {
        // The client has a 60-second connect timeout and logs full bodies only in debug builds.
        // Its dispatcher allows one request per host at a time, so this client's calls to the same
        // host run one after another.
        api = App.http.baseUrl
            .let { baseUrl ->
                Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(
                        OkHttpClient.Builder()
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .let { okHttpClient ->
                                okHttpClient.addInterceptor(HeaderInterceptor)
                                okHttpClient.addInterceptor(HttpLoggingInterceptor()
                                    .apply { level = if (BuildConfig.DEBUG)  HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE }
                                )
                                okHttpClient
                            }
                            .build()
                            .apply { dispatcher.maxRequestsPerHost = 1 }
                    )
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
            }
            .create(Api::class.java) }

    val fieldBlockMapItem = MutableLiveData<FieldBlockMapItem>()
    val deleteRes = MutableLiveData<Boolean>()

    fun getInfo(id: Long){
        viewModelScope.launch {
            val res = call { api.getFieldBlockDetail(id) }
            // Only code 200 counts as success; any other code leaves fieldBlockMapItem unchanged.
            if (res.code == 200){
                fieldBlockMapItem.value = res.data
            } else {
                toastMsg.value = res.msg
            }
        }
    }
    fun deleteById(id: Long, password: String){
        viewModelScope.launch {
            val verifyRes = call {
                api.verifySecondPassword(password)
            }
            // The delete request is sent only after the password check returns 200. A failure at
            // either step sets deleteRes to false and shows that step's msg.
            if (verifyRes.code == 200) {
                val res = call { api.deleteAccountBook(id) }
                if (res.code == 200) {
                    deleteRes.value = true
                } else {
                    deleteRes.value = false
                    toastMsg.value = res.msg
                }
            } else {
                deleteRes.value = false
                toastMsg.value = verifyRes.msg
            }
        }
    }
}
