package com.valsavex.cemuyi

import android.Manifest
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.valsavex.cemuyi.api.Api
import com.valsavex.cemuyi.fragment.MainFragment
import com.valsavex.cemuyi.popup.ConnectPopup
import com.valsavex.cemuyi.viewmodel.HeaderInterceptor
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.robolectric.Shadows.shadowOf
import receiver.GnssReceiver
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import start.Host
import stubserver.StubServer
import java.io.File
import java.util.concurrent.atomic.AtomicLong
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

/** Shared by the tests: the server stand-in, a fresh phone number, and a user who is signed in the app's way. */
object TestSupport {
    private val phones = AtomicLong(System.currentTimeMillis() % 100000000L)

    fun server(): StubServer = StubServer.ensureRunning()

    fun newPhone(): String = "139" + String.format("%08d", phones.incrementAndGet() % 100000000L)

    /** The app's own Api, carrying the token that SPUtils holds. */
    fun api(): Api = Retrofit.Builder().baseUrl(App.baseUrl)
        .client(OkHttpClient.Builder().addInterceptor(HeaderInterceptor).build())
        .addConverterFactory(GsonConverterFactory.create()).build().create(Api::class.java)

    /** Registers a new user on the server and keeps its token as LoginActivity does; returns the phone. */
    fun signIn(password: String = "pw123456"): String = runBlocking {
        SPUtils.getInstance() // utilcode finds the app only from the main thread, not from OkHttp's
        val phone = newPhone()
        api().getCode(phone, Api.CodeType.REGISTER.value)
        api().register(phone, server().lastCode(phone), password)
        SPUtils.getInstance().put("token", api().passwordLogin(phone, password).data!!.token, true)
        phone
    }

    /** A returning user: consent and intro seen, signed in with operation password 123456, location granted. */
    fun returningUser(): String {
        server()
        SPUtils.getInstance().put("hasAgree", true)
        SPUtils.getInstance().put("hasOpen", true)
        val phone = signIn()
        runBlocking { api().setOperationPassword("123456") }
        shadowOf(Host.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        return phone
    }

    /** What OkHttp's request logging wrote while [block] ran. */
    fun httpLog(block: () -> Unit): String {
        val log = StringBuffer()
        val handler = object : Handler() {
            override fun publish(record: LogRecord) { log.append(record.message).append('\n') }
            override fun flush() {}
            override fun close() {}
        }
        val logger = Logger.getLogger(OkHttpClient::class.java.name)
        logger.addHandler(handler)
        try { block() } finally { logger.removeHandler(handler) }
        return log.toString()
    }

    /** A GGA sentence with a fix at [p]. */
    fun gga(p: LatLng, hdop: Double = 0.9): String {
        fun dm(d: Double, w: Int) = "%0${w}d%08.5f".format(d.toInt(), (d - d.toInt()) * 60)
        return "\$GPGGA,000000.00,${dm(p.latitude, 2)},N,${dm(p.longitude, 3)},E,1,12,$hdop,0,M,0,M,,"
    }

    /** Connects the receiver stand-in from the measure tab's device row; it then sends [track]'s lines one a second. */
    fun connectReceiver(f: MainFragment, track: File) {
        GnssReceiver("BURN-11", "AA:BB:CC:DD:EE:11", track)
        f.binding.llConnect.performClick()
        val p = shadowOf(Host.app()).latestPopupWindow as ConnectPopup
        p.binding.tvSearch.performClick()
        Host.settle()
        p.binding.recycler.run {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
            layout(0, 0, measuredWidth, measuredHeight)
            findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        }
        p.binding.tvOk.performClick()
        Host.settle()
    }
}
