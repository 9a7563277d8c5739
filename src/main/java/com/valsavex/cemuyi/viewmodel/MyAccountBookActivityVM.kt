/*
 * Fetches the account book total and a paged list of entries through a Retrofit client owned by
 * this ViewModel, and publishes both as LiveData. Each call runs in viewModelScope and only writes
 * its LiveData when the response code is 200. Requests pass through AccountBookHeaderInterceptor
 * before the logging interceptor, so logged requests include the added headers.
 */
package com.valsavex.cemuyi.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valsavex.cemuyi.App
import com.valsavex.cemuyi.BuildConfig
import com.valsavex.cemuyi.api.Api
import com.valsavex.cemuyi.entity.server.AccountBookItem
import com.valsavex.cemuyi.entity.server.AccountBookTotalRes
import com.valsavex.cemuyi.http.call
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class MyAccountBookActivityVM : MyBaseViewModel() {
    val accountBookTotalRes = MutableLiveData<AccountBookTotalRes>()
    val accountBookItemList = MutableLiveData<ArrayList<AccountBookItem>>()

    /**
     * Built once for each ViewModel instance.
     */
    internal val api = Retrofit.Builder()
        .baseUrl(App.http.baseUrl)
        .client(OkHttpClient.Builder().run {
            connectTimeout(60, TimeUnit.SECONDS)
            addInterceptor(AccountBookHeaderInterceptor)
            val logging = HttpLoggingInterceptor()
            // BODY logs full headers and bodies in debug builds; release builds log nothing.
            logging.level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            addInterceptor(logging)
            build()
        }.also {
            // One request per host at a time; further calls queue behind it.
            it.dispatcher.maxRequestsPerHost = 1
        })
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(Api::class.java)

    fun getAccountBookTotal() {
        viewModelScope.launch {
            val res = call { api.getAccountBookTotal() }
            if (res.code == 200) {
                accountBookTotalRes.value = res.data
            } else {
                toastMsg.value = res.msg
            }
        }
    }

    /**
     * A non-200 response is dropped without a toast, unlike getAccountBookTotal.
     */
    fun getAccountBookList(){
        viewModelScope.launch {
            // Uses the inherited page: page 1 makes pageRes start a new list, and later pages
            // append to it.
            val res = call { api.getAccountBookList(page) }
            if (res.code == 200) {
                pageRes(accountBookItemList, res)
            }
        }
    }

}
