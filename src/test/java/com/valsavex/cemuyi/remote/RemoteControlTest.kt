/*
 * Robolectric tests that drive the app from splash to its tab host, connect a replayed BLE
 * receiver, and check that a measurement can be started and stopped by a remote controller over
 * STOMP or by spoken wake words. The remote test plays the controller itself: it registers "ctl"
 * with the server, opens its own STOMP client, records each message the app sends it and sends
 * commands to the app's uuid destination. Meanwhile the map tab's controller marker shows each
 * state change. The helpers must run in the order startApp, receiver, measuring, since receiver
 * taps a tab of the running MainActivity and measuring expects the fixes to be flowing.
 */
package com.valsavex.cemuyi.remote

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.SPUtils
import com.clj.blesample.nmea0183.Nmea0183
import com.clj.fastble.BleManager
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.valsavex.cemuyi.App
import com.valsavex.cemuyi.TestSupport
import com.valsavex.cemuyi.fragment.FieldBlockListFragment
import com.valsavex.cemuyi.fragment.MainFragment
import com.valsavex.cemuyi.fragment.MineFragment
import com.valsavex.cemuyi.page.FieldBlockDetailActivity
import com.valsavex.cemuyi.page.FixedPointActivity
import com.valsavex.cemuyi.page.MainActivity
import com.valsavex.cemuyi.page.SettingActivity
import com.valsavex.cemuyi.page.SplashActivity
import com.valsavex.cemuyi.popup.AlertPopup
import com.valsavex.cemuyi.viewmodel.HeaderInterceptor
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.Host
import ua.naiksoftware.stomp.Stomp

/** Issue 14: remote control over the socket, and voice wake-up */
@RunWith(RobolectricTestRunner::class)
class RemoteControlTest {
    @get:Rule
    val tmp = TemporaryFolder()
    /**
     * newMarker tells the controller's marker apart from all others by this latitude alone.
     */
    private val ctlAt = LatLng(31.0, 121.0)

    @Before
    fun setUp() {
        SPUtils.getInstance().clear(true)
        // Runs after the clear so that whatever returningUser stores is not wiped.
        TestSupport.returningUser()
        // The BleManager stub hands out a scanner only when the adapter reports enabled; otherwise
        // scan fails at once with onScanStarted(false).
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // hdop and mStompClient belong to MainActivity's class rather than to one activity, so
        // each test itself restores no fix and a closed socket.
        MainActivity.hdop = Nmea0183.NO_FIX_HDOP
        MainActivity.mStompClient.disconnect()
    }

    @After
    fun tearDown() {
        // In the stub, connected links disconnect with active set and the rest are closed; settle
        // lets the posted onDisConnected callbacks run before Host.reset.
        BleManager.getInstance().disconnectAllDevice()
        Host.settle()
        Host.reset()
        SPUtils.getInstance().clear(true)
    }

    /**
     * Under Robolectric a RecyclerView has no view holders until it is measured and laid out, and
     * findViewHolderForAdapterPosition gives null for an unbound position, which the !! turns into
     * a failure.
     */
    private fun RecyclerView.tap(i: Int) {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        layout(0, 0, measuredWidth, measuredHeight)
        findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        Host.settle()
    }

    /**
     * single() fails unless exactly one attached fragment is a T, so the type parameter also
     * checks which page the tab brought up.
     */
    private inline fun <reified T> MainActivity.tab(i: Int): T {
        binding.recyclerTab.tap(i)
        return supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /**
     * 1600 ms is the splash delay StartTest allows before the next screen; the cast fails if the
     * app went anywhere but MainActivity.
     */
    private fun startApp() = Host.launch(SplashActivity::class.java).let { Host.run(1600) as MainActivity }

    /** Connects the receiver, which then walks a 100 m square, from the measure tab (default mode: around by hand). */
    private fun receiver(main: MainActivity) {
        // 0.0009° is about 100 m of latitude, and at 30°N about 87 m of longitude.
        val d = 0.0009
        val square = listOf(LatLng(30.0, 120.0), LatLng(30.0 + d, 120.0), LatLng(30.0 + d, 120.0 + d), LatLng(30.0, 120.0 + d))
        // Each corner becomes four identical GGA lines, 16 lines in all; the fragment type of
        // tab(0) is inferred from connectReceiver's parameter.
        TestSupport.connectReceiver(main.tab(0), tmp.newFile().apply { writeText(square.flatMap { p -> List(4) { TestSupport.gga(p) } }.joinToString("\n")) })
    }

    /** The measure screen that [start] opened, after it took the square's corners. */
    private fun measuring(start: () -> Unit): FixedPointActivity {
        start()
        Host.settle()
        // The cast fails unless start opened FixedPointActivity; the 15 s run gives the replayed
        // fixes time to be taken.
        return (Host.top() as FixedPointActivity).also { Host.run(15000) }
    }

    private fun stopped(m: FixedPointActivity) {
        Host.waitFor { Host.top() is FieldBlockDetailActivity }
        assertTrue(m.isDestroyed)
    }

    private fun confirm(message: String) = (shadowOf(Host.app()).latestPopupWindow as AlertPopup).binding.run {
        assertEquals(message, tvMessage.text.toString())
        tvOk.performClick()
    }

    @Test
    fun theAllowedControllerStartsAndStopsAMeasurementOverTheSocket() {
        // the controller "ctl" lets this user control it, and listens on its own destination
        val form = FormBody.Builder().add("lat", "${ctlAt.latitude}").add("lng", "${ctlAt.longitude}").add("userName", "ctl").build()
        // The call is synchronous and its response is discarded, so the server has ctl's
        // permission and position before the app starts.
        OkHttpClient.Builder().addInterceptor(HeaderInterceptor).build()
            .newCall(Request.Builder().url(App.baseUrl + "cmy/websocketConnectInfo/allowControl").post(form).build()).execute().close()
        val ctl = Stomp.over(Stomp.ConnectionProvider.OKHTTP, "ws://ctl").apply { connect() }
        Host.waitFor { ctl.isConnected }
        val got = arrayListOf<JSONObject>()
        // Messages are appended in arrival order, so got.last() is the newest one the app sent to
        // ctl.
        ctl.topic("/user/ctl/message").subscribe { got += JSON.parseObject(it.payload) }
        // send only builds an Rx Completable; subscribe() is what puts the frame on the wire.
        fun say(type: String, data: String) = ctl.send("/user/${MainActivity.uuid}/message", """{"type":"$type","data":"$data"}""").subscribe()

        val main = startApp()
        receiver(main)
        val map = main.tab<FieldBlockListFragment>(1).mTencentMap
        var shown: Marker? = null
        fun newMarker(): Marker {
            // A new Marker object is expected whenever the controller's state changes, so this
            // polls, 100 ms at a time, for one that is not the last returned; single then checks
            // only one remains at that latitude.
            Host.waitFor { Host.run(100); map.markers.any { it.position.latitude == ctlAt.latitude && it !== shown } }
            return map.markers.single { it.position.latitude == ctlAt.latitude }.also { shown = it }
        }
        val idle = newMarker().options.icon.bitmap
        fun startSession() {
            map.performMarkerClick(shown)
            confirm("立即开始远程控制")
            // the socket opens in the background; then start goes out, and 开始 turns to 结束
            Host.waitFor { got.lastOrNull()?.getString("type") == "start" }
            // The start message carries the app's uuid, the very destination say writes to.
            assertEquals(MainActivity.uuid, got.last().getString("data"))
            assertFalse(newMarker().options.icon.bitmap.sameAs(idle))
        }
        fun endSession() {
            map.performMarkerClick(shown)
            confirm("立即结束远程控制")
            assertEquals("stop", got.last().getString("type"))
            // the session is over: the socket closes and the marker shows 开始 again
            assertTrue(newMarker().options.icon.bitmap.sameAs(idle))
            // The session's socket is closed here, and the second session below has to open it
            // again.
            assertFalse(MainActivity.mStompClient.isConnected)
        }
        startSession()

        // ctl answers with start and its own name; newMarker waits for the marker to be redrawn
        // for that state.
        say("start", "ctl")
        newMarker()
        // With ctl's start received, the measurement itself is begun from the measure tab's start
        // button.
        val m = measuring { main.tab<MainFragment>(0).binding.ivStart.performClick() }
        // Only the controller's stop ends this measurement; nothing is tapped on the measure
        // screen.
        say("stop", "")
        stopped(m)
        // After the stop the app sends ctl a measureId message whose data is the saved record's
        // id.
        val id = got.last().run { assertEquals("measureId", getString("type")); getString("data") }
        // The record is read back from the server and must carry measurementType 1.
        assertEquals(1, runBlocking { TestSupport.api().getFieldBlockDetail(id.toLong()).data!!.measurementType })

        Host.top()!!.finish()
        Host.settle()
        newMarker()
        endSession()
        // a second session starts and ends the same way
        startSession()
        // The second session runs on a fresh socket, since the first endSession checked the app's
        // client had disconnected.
        endSession()
    }

    @Test
    fun wakeWordsStartAndStopAMeasurementWhileVoiceIsOn() {
        shadowOf(Host.app()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val main = startApp()
        receiver(main)
        // Opens settings from the mine tab; the first call turns voice on, the second turns it
        // off.
        fun voiceSwitch(): SettingActivity {
            main.tab<MineFragment>(2).binding.ivSetting.performClick()
            Host.settle()
            // the switch toggles on a touch, not on performClick
            return (Host.top() as SettingActivity).apply {
                binding.switchAudioControl.run {
                    for (a in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
                        // A down then an up at the switch's centre, both at time 0 with no meta
                        // keys, make the tap that toggles it.
                        dispatchTouchEvent(MotionEvent.obtain(0, 0, a, width / 2f, height / 2f, 0))
                }
                Host.run(500)
            }
        }
        // Finishing settings returns to the tab host with voice on; the !! fails if the app made
        // no EventManager.
        voiceSwitch().finish()
        // The manager is kept after the app drops it, so a word can still be spoken into it once
        // voice is off.
        val voice = App.eventManager!!
        Host.settle()

        // The stub delivers a word only between wp.start and wp.stop, so the measure screen
        // opening shows the app started wake-up.
        val m = measuring { voice.hear("开始测量") }
        voice.hear("结束测量")
        stopped(m)

        val setting = voiceSwitch()
        assertNull(App.eventManager)
        // The stub drops this word if the app sent wp.stop; either way no measurement may open
        // over settings.
        voice.hear("开始测量")
        Host.settle()
        assertSame(setting, Host.top())
    }
}
