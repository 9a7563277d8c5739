/*
 * Robolectric tests for measuring a field: the settings popup, the checks before a measurement can
 * start, the three modes, the review screen, and saving to LitePal and to the server. Receiver
 * tracks are GGA sentences built by TestSupport.gga from points computed on the WGS84 ellipsoid,
 * so area and length have known values, such as 5000 m² and 300 m for field. The helpers chain:
 * begin opens the measuring screen, review opens the finish screen from it, and save returns the
 * stored record. setUp clears preferences, signs in, enables Bluetooth, resets MainActivity's
 * static fix fields, and records every media player in clips so voice prompts can be checked in
 * order.
 */
package com.valsavex.cemuyi.measure

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import android.view.View
import android.view.WindowManager
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.clj.blesample.nmea0183.Nmea0183
import com.clj.fastble.BleManager
import com.ice.framework.extend.format
import com.tencent.tencentmap.mapsdk.maps.MapView
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.valsavex.cemuyi.R
import com.valsavex.cemuyi.TestSupport
import com.valsavex.cemuyi.TestSupport.gga
import com.valsavex.cemuyi.entity.MeasureData
import com.valsavex.cemuyi.entity.MeasureSetting
import com.valsavex.cemuyi.event.MeasureStopEvent
import com.valsavex.cemuyi.fragment.MainFragment
import com.valsavex.cemuyi.page.FieldBlockDetailActivity
import com.valsavex.cemuyi.page.FixedPointActivity
import com.valsavex.cemuyi.page.FixedPointFinishActivity
import com.valsavex.cemuyi.page.MainActivity
import com.valsavex.cemuyi.page.RealtimeActivity
import com.valsavex.cemuyi.page.SplashActivity
import com.valsavex.cemuyi.popup.AlertPopup
import com.valsavex.cemuyi.popup.ConnectPopup
import com.valsavex.cemuyi.popup.MeasureSettingPopup
import com.valsavex.cemuyi.popup.SetCarWidthPopup
import kotlinx.coroutines.runBlocking
import net.sf.geographiclib.Geodesic
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import start.Host
import java.util.Date

/** Issue 11: measuring a field — settings, start, the three modes, the review and the save */
@RunWith(RobolectricTestRunner::class)
class MeasureTest {
    /**
     * Holds the track files written by connect; JUnit deletes them after each test.
     */
    @get:Rule
    val tmp = TemporaryFolder()
    /**
     * Filled by the create listener set in setUp, one entry per clip played, in order.
     */
    private val clips = arrayListOf<ShadowMediaPlayer>()
    /**
     * The field's south-west corner, at 30° N, 120° E.
     */
    private val sw = LatLng(30.0, 120.0)

    @Before
    fun setUp() {
        // clear(true) commits at once, so the app reads the default settings.
        SPUtils.getInstance().clear(true)
        TestSupport.returningUser()
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // These static fields outlive a test, so they are reset to no fix; otherwise a fix from an
        // earlier test could let start go ahead.
        MainActivity.latitude = 0.0
        MainActivity.hdop = Nmea0183.NO_FIX_HDOP
        // Every clip reports a 500 ms duration with no preparation delay, so prompts finish within
        // the simulated clock.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(500, 0) }
        ShadowMediaPlayer.setCreateListener { _, s -> clips += s }
    }

    @After
    fun tearDown() {
        // The BLE connection is dropped before the host is reset, so the receiver does not keep
        // feeding sentences into the next test.
        BleManager.getInstance().disconnectAllDevice()
        Host.settle()
        Host.reset()
        SPUtils.getInstance().clear(true)
    }

    /**
     * Solves the direct geodesic problem: the point m metres from p along the azimuth in degrees,
     * where 0 is north and 90 is east.
     */
    private fun go(p: LatLng, azimuth: Double, m: Double) =
        Geodesic.WGS84.Direct(p.latitude, p.longitude, azimuth, m).let { LatLng(it.lat2, it.lon2) }

    /** 100 m north by 50 m east: 5000 m², perimeter 300 m. */
    private val field = go(sw, 0.0, 100.0).let { listOf(sw, it, go(it, 90.0, 50.0), go(sw, 90.0, 50.0)) }

    private fun RecyclerView.row(i: Int): View {
        // Measures the list 1080 px wide and at most 2000 px high and lays it out, so row i is
        // bound even though the list was never drawn; without this
        // findViewHolderForAdapterPosition returns null.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        layout(0, 0, measuredWidth, measuredHeight)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun popup() = shadowOf(Host.app()).latestPopupWindow
    private fun toast() = ShadowToast.getLatestToast().view.findViewById<TextView>(R.id.tv).t()
    private fun TextView.t() = text.toString()
    /**
     * Throws if the text is not a number, which fails the test.
     */
    private fun TextView.num() = t().toDouble()

    private fun startApp(): MainFragment {
        // Host.run returns the top activity once 1600 ms have passed, by which time the splash
        // screen has opened MainActivity.
        val main = Host.launch(SplashActivity::class.java).let { Host.run(1600) as MainActivity }
        return main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
    }

    /** The receiver stand-in, connected from the device row, then sends [track] one sentence a second. */
    private fun connect(f: MainFragment, track: List<String>) =
        TestSupport.connectReceiver(f, tmp.newFile().apply { writeText(track.joinToString("\n")) })

    private fun start(f: MainFragment): FixedPointActivity {
        f.binding.ivStart.performClick()
        Host.settle()
        return Host.top() as FixedPointActivity
    }

    /** The mode at [row] of the grid (around: by car from its dropdown), 2 m wide, with the receiver sending [track]. */
    private fun begin(row: Int, track: List<String>): FixedPointActivity {
        val f = startApp()
        f.binding.recyclerPattern.row(row).performClick()
        // Row 0 is the around mode; item 1 of its dropdown picks the by-car variant, which the
        // assertion then confirms by name.
        if (row == 0) {
            f.binding.tvPatternName.performClick()
            (popup().contentView as ListView).performItemClick(null, 1, 1)
            assertEquals("车载绕地模式", f.binding.tvPatternName.t())
        }
        // The 2 m width feeds the swath terms in the area checks below.
        f.binding.etCarWidth.setText("2")
        connect(f, track)
        return start(f)
    }

    private fun tapPoints(m: FixedPointActivity, n: Int) = repeat(n) {
        // Two seconds per tap, matching the two sentences sent for each corner, so each tap lands
        // on the next corner.
        Host.run(2000)
        m.binding.tvOk.performClick()
    }

    /** Fixed-point mode walking round [field], with a point taken at each of its first [n] corners. */
    private fun cornersTaken(n: Int): FixedPointActivity {
        // Each corner is sent twice, so it lasts two seconds; the 500 ms run lets the first fix
        // arrive before the first tap takes it.
        val m = begin(2, field.flatMap { listOf(gga(it), gga(it)) })
        Host.run(500)
        m.binding.tvOk.performClick()
        tapPoints(m, n - 1)
        return m
    }

    private fun review(m: FixedPointActivity): FixedPointFinishActivity {
        m.binding.tvFinish.performClick()
        // 1100 ms lets the finish screen open and become the top activity.
        return Host.run(1100) as FixedPointFinishActivity
    }

    private fun save(r: FixedPointFinishActivity): MeasureData {
        r.binding.tvSave.performClick()
        Host.waitFor { Host.top() is MainActivity }
        // single() also asserts that exactly one record was stored locally.
        return LitePal.findAll(MeasureData::class.java).single()
    }

    private fun onServer(d: MeasureData) = runBlocking { TestSupport.api().getFieldBlockDetail(d.remoteId.toLong()).data!! }

    @Test
    fun settingsAreKeptAndAppliedByTheMeasureScreen() {
        // Stored before the app starts; the assertion after the popup closes shows the popup left
        // it off.
        MeasureSetting().autoSlope = false
        val f = startApp()
        f.binding.llSetting.performClick()
        (popup() as MeasureSettingPopup).binding.run {
            recyclerOption1.row(0).performClick() // voice
            recyclerOption1.row(1).performClick() // keep the screen on
            recyclerOption2.row(2).performClick() // satellite
            etMuValue.setText("600")
            etPrice.setText("50")
            // "." holds no number, and the slope is read back as 0.
            etSlope.setText(".")
            tvOk.performClick()
        }
        assertFalse(MeasureSetting().autoSlope)
        assertEquals(0f, MeasureSetting().slope)
        f.binding.recyclerPattern.row(2).performClick()
        // With voice turned on, picking the fixed-point mode plays one clip, R.raw.point, and it
        // is playing.
        assertEquals(R.raw.point, clips.single().sourceResId)
        assertEquals(ShadowMediaPlayer.State.STARTED, clips.single().state)
        connect(f, listOf(gga(sw)))
        val m = start(f)
        assertEquals("单价：50.0元/亩", m.binding.tvPrice.t())
        assertEquals("亩值：600m2/亩", m.binding.tvMuValue.t())
        // Satellite view and keep-screen-on from the popup are both applied when the measuring
        // screen opens.
        assertTrue(m.mTencentMap.isSatelliteEnabled && m.binding.root.keepScreenOn)
        m.binding.ivSetting.performClick()
        (popup() as MeasureSettingPopup).binding.run {
            // Row 1 again turns keep-screen-on back off.
            recyclerOption1.row(1).performClick()
            recyclerOption2.row(1).performClick() // 3D
            tvOk.performClick()
        }
        assertTrue(m.mTencentMap.isBuilding3dEffectEnable && !m.mTencentMap.isSatelliteEnabled)
        assertFalse(m.binding.root.keepScreenOn)
        // Both the view flag and the window's FLAG_KEEP_SCREEN_ON are cleared.
        assertEquals(0, m.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    @Test
    fun startIsRefusedWithoutReceiverOrSignalAndConfirmedOnAWeakOne() {
        val f = startApp()
        f.binding.ivStart.performClick()
        assertTrue(popup() is ConnectPopup)
        // The first sentence has fix quality 0 and no position, so the first press is refused with
        // a toast; a second later the next sentence is current and the press asks for confirmation
        // instead.
        connect(f, listOf("\$GPGGA,000000.00,,,,,0,00,,,M,,M,,", gga(sw, 5.0), gga(sw)))
        f.binding.ivStart.performClick()
        assertEquals("正在定位中，请稍后", toast())
        Host.run(1000)
        f.binding.ivStart.performClick()
        (popup() as AlertPopup).binding.run {
            assertEquals("定位精度偏低，如果开始测亩，误差较大！确认现在开始测量吗？", tvMessage.t())
            tvOk.performClick()
        }
        Host.settle()
        val m = Host.top() as FixedPointActivity
        // Back on the measuring screen asks before discarding, and confirming returns to
        // MainActivity.
        m.onBackPressed()
        (popup() as AlertPopup).binding.run {
            assertEquals("放弃本次测量数据，确认退出？", tvMessage.t())
            tvOk.performClick()
        }
        Host.run(1000)
        assertTrue(Host.top() is MainActivity)
        // The closed measuring screen's status text is unchanged after the network drops, so it no
        // longer reacts to connectivity.
        assertEquals("已连接", statusAfterGoingOffline(m.binding.tvInternetStatus))
        f.binding.recyclerPattern.row(1).performClick()
        // Both an empty width and a bare "." are refused with the same toast, and MainActivity
        // stays on top.
        for (width in listOf("", ".")) {
            ShadowToast.reset()
            f.binding.etCarWidth.setText(width)
            f.binding.ivStart.performClick()
            Host.settle()
            assertEquals("请输入车载幅宽", toast())
            assertTrue(Host.top() is MainActivity)
        }
        // leaving the width field with no number in it puts the least width back
        f.binding.etCarWidth.onFocusChangeListener.onFocusChange(f.binding.etCarWidth, false)
        assertEquals("1.0", f.binding.etCarWidth.t())
    }

    /** Takes the network away as Android reports it; returns what [status] shows a second later. */
    private fun statusAfterGoingOffline(status: TextView): String {
        // The active network is kept, removed, announced with the connectivity broadcast, then put
        // back after 1.5 s, so later steps are online again.
        val cm = Host.app().getSystemService(ConnectivityManager::class.java)
        val info = cm.activeNetworkInfo
        shadowOf(cm).setActiveNetworkInfo(null)
        Host.app().sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        Host.run(1500)
        shadowOf(cm).setActiveNetworkInfo(info)
        return status.t()
    }

    @Test
    fun aroundAFieldByCarIsDrawnReviewedAndSaved() {
        MeasureSetting().enableVoice = true
        // Set to the epoch so the check that follows shows starting a measurement replaces it.
        MainActivity.startDate = Date(0)
        // each corner lasts four seconds, the screen takes a point every two
        val m = begin(0, field.flatMapIndexed { i, p -> List(if (i == 0) 3 else 4) { gga(p) } })
        val started = MainActivity.startDate
        assertTrue(started.time > 0)
        // Starting by car plays the around prompt and then g_9_go.
        assertEquals(listOf(R.raw.around, R.raw.g_9_go), clips.map { it.sourceResId })
        Host.run(15000)
        assertEquals("0:00:15", m.binding.tvCountDown.t())
        assertEquals(4, m.binding.signalSatellite.signalValue)
        assertEquals(5, m.binding.signalView.signalValue)
        // the polygon plus half the swath along its perimeter, in mu of 667 m²
        val mu = (5000 + 300 * 2.0 / 2) / 667
        assertEquals(mu, m.binding.tvArea.num(), 0.01)
        assertEquals(300.0, m.binding.tvLength.num(), 0.1)
        val r = review(m)
        // A phone location is simulated; the review map must show a marker at it.
        val phone = Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.0005; longitude = 120.0005 }
        shadowOf(Host.app().getSystemService(LocationManager::class.java)).simulateLocation(phone)
        Host.settle()
        assertTrue((r.binding.flMap.getChildAt(0) as MapView).map.markers.any { it.position.latitude == 30.0005 })
        assertEquals(mu, r.binding.tvArea.num(), 0.01)
        // The money is expected to be 100 per mu of area.
        assertEquals(mu * 100, r.binding.tvMoney.num(), 1.0)
        assertEquals("2.0", r.binding.tvCarWidth.t())
        assertEquals("0:00:15", r.binding.tvTime.t())
        // 250 m over the corners in 15 s
        assertEquals(60.0, r.binding.tvSpeed.num(), 0.1)
        r.binding.etRemark.setText("东坡")
        val d = save(r)
        assertEquals("东坡", d.remark)
        // The saved creation time is the measurement's start time, not the time of saving.
        assertEquals(started.format("yyyy-MM-dd HH:mm:ss"), d.createTime)
        assertEquals(r.binding.tvArea.t(), d.area)
        onServer(d).run {
            assertEquals(d.area.toFloat(), area)
            // Across these tests, measurementType is 1 for around, 2 for realtime and 3 for fixed
            // point.
            assertEquals(1, measurementType)
        }
    }

    @Test
    fun realTimeTrackGivesTheSweptAreaAndDistance() {
        MeasureSetting().enableVoice = true
        // 100 m north, a fix every 20 m held four seconds: GpsOdometer's sweep of 2 m × 100 m, in mu
        val m = begin(1, (0..5).flatMap { i -> List(4) { gga(go(sw, 0.0, i * 20.0)) } })
        assertEquals("距离（米）", m.binding.tvLengthLabel.t())
        Host.run(25000)
        assertEquals(200.0 / 667, m.binding.tvArea.num(), 0.01)
        assertEquals(100.0, m.binding.tvLength.num(), 0.1)
        // The first tap pauses: the timer stays frozen for 3 s. The second tap resumes, so the
        // button reads 暂停 again and the pause and restore prompts follow.
        m.binding.tvOk.performClick()
        val time = m.binding.tvCountDown.t()
        Host.run(3000)
        assertEquals(time, m.binding.tvCountDown.t())
        m.binding.tvOk.performClick()
        assertEquals("暂停", m.binding.tvOk.t())
        assertEquals(listOf(R.raw.realtime, R.raw.workpause, R.raw.workrestore), clips.map { it.sourceResId })
        val r = review(m)
        assertEquals("距离（米）", r.binding.tvLengthLabel.t())
        assertEquals(m.binding.tvArea.t(), r.binding.tvArea.t())
        assertEquals(100.0, r.binding.tvLength.num(), 0.1)
        onServer(save(r)).run {
            assertEquals(m.binding.tvArea.num().toFloat(), area)
            assertEquals(2, measurementType)
        }
    }

    @Test
    fun fixedPointTakesAPointPerTapWithUndo() {
        val wrong = go(sw, 45.0, 30.0)
        // A wrong point is placed third. Taps take field[0] and field[1], finishing is refused at
        // two points, the next tap takes wrong, undo drops it, and two more taps take field[2] and
        // field[3].
        val m = begin(2, listOf(field[0], field[1], wrong, field[2], field[3]).flatMap { listOf(gga(it), gga(it)) })
        Host.run(500)
        m.binding.tvOk.performClick()
        tapPoints(m, 1)
        m.binding.tvFinish.performClick()
        assertEquals("最少选择3个点", toast())
        tapPoints(m, 1)
        assertEquals("3", m.binding.tvPointCount.t())
        m.binding.cvCancel.performClick()
        Host.settle()
        assertEquals("2", m.binding.tvPointCount.t())
        tapPoints(m, 2)
        Host.settle()
        assertEquals("4", m.binding.tvPointCount.t())
        // no swath in this mode
        assertEquals(5000.0 / 667, m.binding.tvArea.num(), 0.01)
        assertEquals(1, m.mTencentMap.polygons.size)
        val r = review(m)
        assertEquals("4", r.binding.tvPointCount.t())
        assertEquals(300.0, r.binding.tvLength.num(), 0.1)
        assertEquals(3, onServer(save(r)).measurementType)
    }

    @Test
    fun aStopAfterAnUndoSubmitsWhatIsLeft() {
        val m = cornersTaken(4)
        Host.settle()
        // The fourth corner is undone before the stop event, so the three remaining points are
        // submitted.
        m.binding.cvCancel.performClick()
        Host.settle()
        EventBus.getDefault().post(MeasureStopEvent())
        Host.waitFor { Host.top() is FieldBlockDetailActivity }
        // the triangle of the first three corners
        assertEquals(2500.0 / 667, LitePal.findAll(MeasureData::class.java).single().area.toDouble(), 0.01)
    }

    @Test
    fun aStopWhileOfflineKeepsTheFieldLocallyAndOpensIt() {
        cornersTaken(3)
        // With no network, the record is still stored locally as type 3 and its detail screen
        // still opens.
        shadowOf(Host.app().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        EventBus.getDefault().post(MeasureStopEvent())
        Host.waitFor { Host.top() is FieldBlockDetailActivity }
        assertEquals(3, LitePal.findAll(MeasureData::class.java).single().measurementType)
    }

    @Test
    fun carWidthStepsFromAFieldWithNoNumberInIt() {
        val p = SetCarWidthPopup(Host.launch(RealtimeActivity::class.java))
        p.binding.etNum.setText(".")
        // Stepping up from "." starts from no value and gives the least width, 1.0.
        p.binding.ivAdd.performClick()
        assertEquals("1.0", p.binding.etNum.t())
    }

    @Test
    fun realtimeScreenOpens() {
        val r = Host.launch(RealtimeActivity::class.java)
        Host.run(2000)
        // Two simulated seconds show on the timer.
        assertEquals("0:00:02", r.binding.tvCountDown.t())
        // once closed, the screen hears neither the network nor the signal
        r.finish()
        Host.settle()
        assertEquals("已连接", statusAfterGoingOffline(r.binding.tvInternetStatus))
        // After the screen is closed, a new signal strength leaves the value set here untouched.
        r.binding.signalView.setSignalValue(3)
        shadowOf(Host.app().getSystemService(TelephonyManager::class.java))
            .setSignalStrength(SignalStrength::class.java.getDeclaredConstructor().newInstance())
        assertEquals(3, r.binding.signalView.signalValue)
    }
}
