/*
 * Loads and deletes a field-block measurement for a detail screen, publishing results through
 * LiveData that the screen observes. getInfo checks the local LitePal table for a row whose
 * remoteid matches and builds the item from it, asking the server only when no local row exists.
 * deleteById verifies a second password with the server, then deletes the server copy by the local
 * row's synchronizeId and, on success, the local rows. Both run in viewModelScope, so they are
 * cancelled when the view model is cleared.
 */
package com.valsavex.cemuyi.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valsavex.cemuyi.App
import com.valsavex.cemuyi.BuildConfig
import com.valsavex.cemuyi.api.Api
import com.valsavex.cemuyi.entity.MeasureData
import com.valsavex.cemuyi.entity.server.FieldBlockMapItem
import com.valsavex.cemuyi.http.call
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.litepal.LitePal
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class FieldBlockDetailActivityVM : MyBaseViewModel() {
    val fieldBlockMapItem = MutableLiveData<FieldBlockMapItem>()
    val deleteRes = MutableLiveData<Boolean>()
    /**
     * Each instance builds its own Retrofit client: connect timeout of 60 seconds, and full body
     * logging only in debug builds.
     */
    val api = Retrofit.Builder().apply {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(60, TimeUnit.SECONDS)

        builder.addInterceptor(HeaderInterceptor)

        val interceptor = HttpLoggingInterceptor()
        interceptor.level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        builder.addInterceptor(interceptor)

        val okHttpClient = builder.build()
        // Asynchronously queued requests to the same host run one at a time through this client.
        okHttpClient.dispatcher.maxRequestsPerHost = 1
        baseUrl(App.http.baseUrl)
        client(okHttpClient)
        addConverterFactory(GsonConverterFactory.create())
    }.build().create(Api::class.java)

    fun getInfo(remoteId: Long) {
        viewModelScope.launch {
            // A locally stored measurement takes precedence over the server copy
            val measureDatas = LitePal.where("remoteid = ?", remoteId.toString())
                .find(MeasureData::class.java)
            if (measureDatas.isNotEmpty()) {
                val md = measureDatas[0]
                // Fields with no local counterpart are filled with 0 or empty strings, and area
                // and perimeter are narrowed to Float.
                fieldBlockMapItem.value = FieldBlockMapItem(
                    md.area.toFloat(),
                    md.centerLatitude,
                    md.centerLongitude,
                    0,
                    md.remoteId.toLong(),
                    md.incomeAmount.toString(),
                    md.mapData,
                    "",
                    md.measureTime.toString(),
                    md.measurementType,
                    md.measuringEquipmentNum,
                    md.perimeter.toFloat(),
                    md.remark,
                    "",
                    md.vehicleMargin,
                    md.createTime,
                    md.slope,
                    md.synchronizeId
                )
                return@launch
            }

            val res = call(false) { api.getFieldBlockDetail(remoteId) }
            if (res.code == 200) {
                fieldBlockMapItem.value = res.data
            } else {
                toastMsg.value = res.msg
            }
        }
    }

    fun deleteById(remoteId: Long, password: String) {
        viewModelScope.launch {
            val verifyRes = call(false) { api.verifySecondPassword(password) }
            if (verifyRes.code != 200) {
                // A failed password check is the only path that sets deleteRes to false.
                deleteRes.value = false
                toastMsg.value = verifyRes.msg
                return@launch
            }

            val measureDatas = LitePal.where("remoteid = ?", remoteId.toString())
                .find(MeasureData::class.java)
            // If no local row matches, the coroutine ends without setting deleteRes or a toast,
            // even though the password passed.
            val md = if (measureDatas.isEmpty()) return@launch else measureDatas[0] ?: return@launch
            val res = call(false) { api.deleteMeasureInfo(md.synchronizeId) }
            if (res.code == 200) {
                // Removes every local row with this remoteid, not only the one whose synchronizeId
                // was sent.
                LitePal.deleteAll(MeasureData::class.java,"remoteid = ?",remoteId.toString())
                deleteRes.value = true
            } else {
                // deleteRes stays for the password check; the server's refusal is shown as is.
                toastMsg.value = res.msg
            }
        }
    }

}
