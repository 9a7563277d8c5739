/*
 * Keeps the field-block list shown by the UI in step with local LitePal rows and the server. A
 * Retrofit Api is built on its own OkHttp client, which adds the shared headers and logs only in
 * debug builds. getFieldBlockList uploads every local MeasureData row and saves the server's
 * answer in place of the local table. It then calls getListSqlite, which reads the non-deleted
 * rows ordered by createtime descending, maps them to FieldBlockItem and publishes them through
 * fieldBlockItemList. When the server returns a code other than 200, its message goes to toastMsg
 * instead.
 */
package com.valsavex.cemuyi.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.ice.framework.extend.format
import com.ice.framework.extend.toDate
import com.ice.framework.http.Http
import com.orhanobut.logger.Logger
import com.valsavex.cemuyi.App
import com.valsavex.cemuyi.BuildConfig
import com.valsavex.cemuyi.api.Api
import com.valsavex.cemuyi.entity.MeasureData
import com.valsavex.cemuyi.entity.server.FieldBlockItem
import com.valsavex.cemuyi.http.call
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.litepal.LitePal
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class FieldBlockListActivityVM : MyBaseViewModel() {

    /**
     * Built once when the view model is created, so the base URL is read from App.http at that
     * moment.
     */
    internal val api: Api = run {
        val builder = OkHttpClient.Builder().connectTimeout(60, TimeUnit.SECONDS)
        // Adds the headers supplied by the shared Http header callback to every request
        builder.addInterceptor(Interceptor { chain ->
            val requestBuilder = chain.request().newBuilder()
            Http.mGetHeaderCallBack?.invoke()?.forEach { (key, value) ->
                requestBuilder.addHeader(key, value)
            }
            chain.proceed(requestBuilder.build())
        })
        val interceptor = HttpLoggingInterceptor()
        // Debug builds log full request and response bodies, including the added headers; release
        // builds log nothing.
        interceptor.level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        builder.addInterceptor(interceptor)
        val client = builder.build()
        // With one request per host, calls to the server queue and run one after another instead
        // of in parallel.
        client.dispatcher.maxRequestsPerHost = 1
        Retrofit.Builder()
            .baseUrl(App.http.baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(Api::class.java)
    }

    /**
     * The whole list is replaced on each reload; setting value requires the main thread.
     */
    val fieldBlockItemList = MutableLiveData<ArrayList<FieldBlockItem>>()


    fun getListSqlite() {
        LitePal.order("createtime desc")
            .find(MeasureData::class.java)
            .filter {
                // Rows with any other deleteState stay in the table but are hidden from the list.
                it.deleteState == 0
            }
            .map {
                // createTime must match yyyy-MM-dd HH:mm:ss to be cut to its day part, and
                // remoteId must be numeric, or toLong throws.
                FieldBlockItem(
                    it.area.toFloat(),
                    it.createTime,
                    it.createTime.toDate("yyyy-MM-dd HH:mm:ss").format("yyyy-MM-dd"),
                    it.remoteId.toLong(),
                    "",
                    it.measuringEquipmentNum,
                    it.measurementType,
                    it.remark,
                    it.vehicleMargin
                )
            }
            .toCollection(ArrayList())
            .run {
                fieldBlockItemList.value = this
            }
    }

    fun getFieldBlockList() {
        viewModelScope.launch {
            // Every row is sent, including rows whose deleteState is not 0.
            val dataList = LitePal.findAll(MeasureData::class.java)
            dataList.forEach {
                // These id changes are in memory only; the rows are not saved back.
                it.id = it.remoteId.toLong()
            }
            Logger.d(GsonUtils.toJson(dataList))
            val resultEntity =
                call(true) { api.getFieldBlockList(dataList) }
            if (resultEntity.code == 200) {
                // On success the local table is replaced wholesale by the server's list; on
                // failure, or with no list in the answer, local rows stay untouched.
                if (resultEntity.data != null) LitePal.deleteAll(MeasureData::class.java)
                resultEntity.data?.forEach {
                    // The server id is kept as text, so id 42 becomes "42" and getListSqlite turns
                    // it back into 42.
                    it.remoteId = "${it.id}"
                }
                LitePal.saveAll(resultEntity.data.orEmpty().toList())
                // The list is rebuilt from the table just saved.
                getListSqlite()
            } else {
                toastMsg.value = resultEntity.msg
            }
        }
    }

}
