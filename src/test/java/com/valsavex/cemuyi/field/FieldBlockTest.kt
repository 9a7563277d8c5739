/*
 * Tests the field screens end to end. measure() saves fields through
 * FixedPointFinishActivityVM.submit, either online or with the active network removed. The tests
 * then drive the map tab, the by-day list and its pull-to-refresh sync, a field's detail, and
 * deletion behind the operation password. setUp signs in, grants location, initializes LitePal and
 * sets the operation password 123456 that the delete tests type. The helpers lay out RecyclerViews
 * by hand and flatten a view into its TextView strings, so assertions can look for shown text.
 * tearDown resets Host and parses a no-fix GGA, so a receiver position doesn't carry into later
 * tests.
 */
package com.valsavex.cemuyi.field

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.clj.blesample.nmea0183.Nmea0183
import com.google.gson.Gson
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.valsavex.cemuyi.R
import com.valsavex.cemuyi.TestSupport
import com.valsavex.cemuyi.entity.MeasureData
import com.valsavex.cemuyi.fragment.FieldBlockListFragment
import com.valsavex.cemuyi.page.FieldBlockDetailActivity
import com.valsavex.cemuyi.page.FieldBlockListActivity
import com.valsavex.cemuyi.page.MainActivity
import com.valsavex.cemuyi.page.SplashActivity
import com.valsavex.cemuyi.page.VerifyMobileActivity
import com.valsavex.cemuyi.viewmodel.FixedPointFinishActivityVM
import com.valsavex.cemuyi.viewmodel.SetOperationPasswordAgainActivityVM
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.Host

/** Issue 12: the map tab, the list by day with its sync, a field's detail and its deletion. */
@RunWith(RobolectricTestRunner::class)
class FieldBlockTest {
    /**
     * These are getters, so every use reads the current application after Host.reset.
     */
    private val app get() = Host.app()
    private val cm get() = app.getSystemService(ConnectivityManager::class.java)

    @Before
    fun setUp() {
        TestSupport.server()
        SPUtils.getInstance().put("hasAgree", true)
        SPUtils.getInstance().put("hasOpen", true)
        TestSupport.signIn()
        // The locate button in mapTabShowsFieldsAroundTheCentreTheReceiverAndLocatesMe needs these
        // permissions to get the simulated fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        LitePal.initialize(app)
        val vm = SetOperationPasswordAgainActivityVM()
        vm.setOperationPassword("123456")
        // Blocks until the view model reports success; both delete tests rely on this password.
        Host.waitFor { vm.setOperationRes.value == true }
    }

    @After
    fun tearDown() {
        Host.reset()
        Nmea0183.parse("\$GPGGA,,,,,,0,,,,,,,,")
    }

    /** Saves a square field of about 2.5 亩 with lower-left corner (lat, lng) the way the measure screen's save does. */
    private fun measure(lat: Double, lng: Double, remark: String, online: Boolean = true): MeasureData {
        // Keeps the current network info so it can be restored after the save. Setting it to null
        // makes the save offline, and such a row reaches the server only when the list syncs.
        val info = cm.activeNetworkInfo
        if (!online) shadowOf(cm).setActiveNetworkInfo(null)
        // Side length in degrees. The four corners go lat/lng, up, across and back. Area,
        // perimeter and the rest are fixed strings and numbers, not computed from the corners.
        val d = 0.0004
        val md = MeasureData().apply {
            mapData = Gson().toJson(listOf(LatLng(lat, lng), LatLng(lat + d, lng), LatLng(lat + d, lng + d), LatLng(lat, lng + d)))
            area = "2.50"; perimeter = "180.00"; incomeAmount = 100f; measureTime = 60; measurementType = 3
            measuringEquipmentNum = "AA:BB"; slope = 1.5f; this.remark = remark
            centerLatitude = lat + d / 2; centerLongitude = lng + d / 2
            // Offline saves get the earlier day of the two, so the list puts them below the online
            // ones. groupByTime is the first 10 characters, which is the date part.
            createTime = "2024-05-0${if (online) 2 else 1} 10:00:00"; groupByTime = createTime.take(10)
        }
        val vm = FixedPointFinishActivityVM()
        vm.submit(md)
        // Waits for any result, success or failure, and then restores the network even for an
        // offline save.
        Host.waitFor { vm.submitRes.value != null }
        shadowOf(cm).setActiveNetworkInfo(info)
        return md
    }

    private fun startApp(): MainActivity {
        Host.launch(SplashActivity::class.java)
        return Host.run(1600) as MainActivity
    }

    /**
     * The 5000 height lets every row get a view holder; !! fails the test if row i wasn't laid
     * out.
     */
    private fun RecyclerView.row(i: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
        layout(0, 0, measuredWidth, measuredHeight)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * Collects TextViews depth-first, so the list follows child order on screen.
     */
    private fun texts(v: View): List<String> =
        if (v is TextView) listOf(v.text.toString())
        else if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()

    private fun popupTexts() = texts(shadowOf(app).latestPopupWindow.contentView)

    private fun tapInPopup(id: Int) = shadowOf(app).latestPopupWindow.contentView.findViewById<View>(id).performClick()

    private fun fieldTab(main: MainActivity): FieldBlockListFragment {
        // Tab position 1 is the field tab; single() fails the test unless exactly one
        // FieldBlockListFragment exists.
        main.binding.recyclerTab.row(1).performClick()
        Host.settle()
        return main.supportFragmentManager.fragments.filterIsInstance<FieldBlockListFragment>().single()
    }

    @Test
    fun mapTabShowsFieldsAroundTheCentreTheReceiverAndLocatesMe() {
        // Two fields lie near each other and the third is far away, so the map around the first
        // ones should draw only two polygons.
        measure(39.9088, 116.3975, "近一")
        measure(39.9200, 116.4100, "近二")
        measure(30.5000, 114.3000, "远")
        val tab = fieldTab(startApp())
        val map = tab.mTencentMap
        Host.run(600)
        Host.waitFor { map.polygons.size == 2 }
        // Markers with an icon are the field markers, one per drawn field.
        assertEquals(2, map.markers.count { it.options.icon != null })
        assertEquals(15f, map.cameraPosition.zoom)

        // 3957.0000 N is 39 + 57/60 = 39.95, and 11627.0000 E is 116 + 27/60 = 116.45. A marker is
        // expected at that exact point.
        Nmea0183.parse("\$GPGGA,100000.00,3957.0000,N,11627.0000,E,1,12,0.8,50.0,M,0.0,M,,")
        // a reload of the fields clears every overlay until the receiver's next second
        Host.waitFor { Host.run(100); map.markers.any { it.position.latitude == 39.95 && it.position.longitude == 116.45 } }

        // This fix sits beside the far field.
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.5002; longitude = 114.3002 }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        Host.settle()
        tab.binding.ivLocation.performClick()
        // Locating moves the camera to the fix at once; the fields reload afterwards and show only
        // the far field, whose first corner is at 30.5.
        assertEquals(30.5002, map.cameraPosition.target.latitude, 1e-9)
        Host.run(600)
        Host.waitFor { map.polygons.size == 1 && map.polygons[0].points[0].latitude == 30.5 }
    }

    @Test
    fun mapTabTotalsMapTypeAndZoom() {
        measure(39.9088, 116.3975, "一")
        measure(39.9200, 116.4100, "二")
        val tab = fieldTab(startApp())
        val map = tab.mTencentMap
        Host.run(600)
        Host.waitFor { map.polygons.size == 2 }
        tab.binding.ivOption.performClick()
        // The options popup totals the drawn fields: 2 fields and 2.50 + 2.50 = 5.00.
        Host.waitFor { popupTexts().containsAll(listOf("2", "5.00亩")) }
        val types = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recycler)
        // Row 2 of the map-type list turns satellite on, and row 1 gives 3D buildings with
        // satellite off.
        types.row(2).performClick()
        assertTrue(map.isSatelliteEnabled)
        types.row(1).performClick()
        assertTrue(map.isBuilding3dEffectEnable && !map.isSatelliteEnabled)

        val zoom = map.cameraPosition.zoom
        tab.binding.ivAdd.performClick()
        // Each zoom-in adds 1 and each zoom-out subtracts 1, so zoom + 1 - 1 - 1 = zoom - 1.
        assertEquals(zoom + 1, map.cameraPosition.zoom)
        tab.binding.ivReduce.performClick()
        tab.binding.ivReduce.performClick()
        assertEquals(zoom - 1, map.cameraPosition.zoom)
    }

    @Test
    fun listByDayShowsLocalRowsAndPullToRefreshSyncsWithTheServer() {
        measure(39.9088, 116.3975, "云上")
        // Deleting its local row leaves this field only on the server, as if it had been measured
        // on another phone.
        val elsewhere = measure(39.9100, 116.4000, "别的手机")
        LitePal.deleteAll(MeasureData::class.java, "remoteid = ?", elsewhere.remoteId)
        measure(39.9200, 116.4100, "离线", online = false)
        fieldTab(startApp()).binding.ivToList.performClick()
        Host.settle()
        val list = Host.top() as FieldBlockListActivity
        val rows = list.binding.recycler
        // Before the sync only the two local rows show: the online one first, then the offline one
        // from the earlier day.
        assertEquals(2, rows.adapter!!.itemCount)
        assertTrue(texts(rows.row(0)).containsAll(listOf("05月02日", "测量方式：定点模式", "备注：云上", "测量亩值：2.5亩")))
        assertTrue(texts(rows.row(1)).containsAll(listOf("05月01日", "备注：离线")))

        // The sync pulls the server-only field and uploads the offline one, so the list grows to 3
        // and the server's fieldCount becomes 3.
        list.binding.refresh.autoRefresh()
        Host.run(1000)
        Host.waitFor { rows.adapter!!.itemCount == 3 }
        // Row 1 is on the same day as row 0, so its date header is hidden.
        assertEquals(View.GONE, rows.row(1).findViewById<View>(R.id.tv_date).visibility)
        assertTrue(texts(rows.row(2)).contains("备注：离线"))
        assertEquals(3, runBlocking { TestSupport.api().getFieldBlockData() }.data!!.fieldCount)

        // Tapping a synced row opens its detail screen.
        rows.row(2).performClick()
        Host.settle()
        assertTrue(Host.top() is FieldBlockDetailActivity)
    }

    @Test
    fun syncWithNoFieldsAnywhereLeavesTheListEmpty() {
        // the server then answers with no list at all
        fieldTab(startApp()).binding.ivToList.performClick()
        Host.settle()
        val list = Host.top() as FieldBlockListActivity
        list.binding.refresh.autoRefresh()
        Host.run(1000)
        // Keeps advancing the clock until the refresh has finished, even though no list came back.
        Host.waitFor { Host.run(100); list.binding.refresh.state == RefreshState.None }
        assertEquals(0, list.binding.recycler.adapter!!.itemCount)
        // An empty answer must leave the list screen open.
        assertTrue(Host.top() === list)
    }

    private fun openDetail(md: MeasureData): FieldBlockDetailActivity {
        FieldBlockDetailActivity.open(Host.top()!!, md.remoteId.toLong())
        Host.settle()
        val d = Host.top() as FieldBlockDetailActivity
        // Waits until both the map polygon and the rows' adapter are ready.
        Host.waitFor { d.mTencentMap.polygons.size == 1 && d.binding.recycler.adapter != null }
        return d
    }

    @Test
    fun detailShowsTheLocalRowElseTheServersInfo() {
        val local = measure(30.5000, 114.3000, "离线", online = false)
        val remote = measure(39.9088, 116.3975, "服务器")
        LitePal.deleteAll(MeasureData::class.java, "remoteid = ?", remote.remoteId)
        startApp()
        // The local row shows its price with one decimal place and the server's info shows it with
        // none, which is how the test tells the source of the data.
        for ((md, unit) in listOf(local to "100.0元/亩", remote to "100元/亩")) {
            // The remote field is opened online. The local one is opened offline, so its detail
            // must come from the LitePal row.
            val online = md === remote
            val info = cm.activeNetworkInfo
            if (!online) shadowOf(cm).setActiveNetworkInfo(null)
            val d = openDetail(md)
            shadowOf(cm).setActiveNetworkInfo(info)
            val rows = (0 until 7).map { texts(d.binding.recycler.row(it)) }
            assertEquals(listOf("面积", "2.50亩"), rows[0])
            assertEquals(listOf("单位", unit), rows[1])
            // 2.50 × 100 = 250.00.
            assertEquals(listOf("收入", "250.00元"), rows[2])
            assertEquals("周长", rows[3][0])
            assertEquals(listOf("坡度", "1.50度"), rows[4])
            assertEquals(listOf("备注", md.remark), rows[5])
            assertEquals(listOf("测量时间", md.createTime), rows[6])
            assertEquals(md.centerLatitude, d.mTencentMap.cameraPosition.target.latitude, 1e-6)
            // The delete button shows only when the detail was loaded online.
            assertEquals(if (online) View.VISIBLE else View.GONE, d.binding.tvDelete.visibility)
            d.finish()
            Host.settle()
        }
    }

    /** Types on the operation password popup's keypad, then OK. */
    private fun typePassword(pw: String) {
        val keys = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.recycler)
        // Digits 1 to 9 are keypad rows 0 to 8 (c - '1'), and 0 is the separate tv_zero key.
        for (c in pw) if (c == '0') tapInPopup(R.id.tv_zero) else keys.row(c - '1').performClick()
        tapInPopup(R.id.tv_ok)
    }

    /** Delete, confirm, a password: ends on the wrong-password popup or with the screen closing. */
    private fun deleteWith(d: FieldBlockDetailActivity, pw: String) {
        d.binding.tvDelete.performClick()
        assertTrue(popupTexts().contains("是否确认删除本条测量记录"))
        tapInPopup(R.id.tv_ok)
        typePassword(pw)
        // Waits for either outcome: the wrong-password popup with its retry and forgot buttons, or
        // the detail screen finishing.
        Host.waitFor { popupTexts().containsAll(listOf("操作密码错误，请重试", "重试", "忘记密码")) || d.isFinishing }
    }

    @Test
    fun deleteTakesTheOperationPasswordWithRetryAfterAWrongOne() {
        measure(39.9088, 116.3975, "删")
        fieldTab(startApp()).binding.ivToList.performClick()
        Host.settle()
        val list = Host.top() as FieldBlockListActivity
        list.binding.recycler.row(0).performClick()
        Host.settle()
        val d = Host.top() as FieldBlockDetailActivity
        deleteWith(d, "654321")
        // OK on the wrong-password alert retries and reopens the keypad. The six deletes clear any
        // digits left from the first attempt.
        tapInPopup(R.id.tv_ok)
        repeat(6) { tapInPopup(R.id.tv_delete) }
        // The HTTP log recorded during the delete must not contain the password.
        val log = TestSupport.httpLog {
            typePassword("123456")
            Host.waitFor { Host.top() === list }
        }
        assertFalse(log.contains("123456"))
        assertEquals("删除成功", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv).text)
        // The field is gone both from the local list and from the server.
        assertEquals(0, list.binding.recycler.adapter!!.itemCount)
        assertEquals(0, runBlocking { TestSupport.api().getFieldBlockData() }.data!!.fieldCount)
    }

    @Test
    fun forgottenOperationPasswordLeadsToVerifyMobile() {
        val md = measure(39.9088, 116.3975, "留")
        startApp()
        deleteWith(openDetail(md), "111111")
        // Cancel on the wrong-password alert leads to verifying the phone number, and the field is
        // kept.
        tapInPopup(R.id.tv_cancel)
        Host.settle()
        assertTrue(Host.top() is VerifyMobileActivity)
        assertEquals(1, LitePal.findAll(MeasureData::class.java).size)
    }
}
