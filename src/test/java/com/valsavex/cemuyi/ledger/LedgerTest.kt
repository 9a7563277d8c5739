/*
 * Tests the ledger screen and its detail. save() records a ten-minute measurement of a fixed
 * rectangle through FixedPointFinishActivity, and openLedger reaches the ledger from the Me tab.
 * The tests check today's and this month's totals, paging ten entries at a time, the detail rows,
 * and deletion behind the operation password, including the retry and forgot paths. setUp sets a
 * BleDevice on MainActivity.bluetoothUtils, so saves record its MAC, and launches to MainActivity.
 * tearDown clears preferences, the device and Host.
 */
package com.valsavex.cemuyi.ledger

import android.bluetooth.BluetoothAdapter
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.clj.fastble.data.BleDevice
import com.ice.framework.extend.format
import com.tencent.tencentmap.mapsdk.maps.MapView
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.valsavex.cemuyi.R
import com.valsavex.cemuyi.TestSupport
import com.valsavex.cemuyi.databinding.ItemAccountBookDayBinding
import com.valsavex.cemuyi.entity.MeasureSetting
import com.valsavex.cemuyi.fragment.MineFragment
import com.valsavex.cemuyi.page.AccountBookDetailActivity
import com.valsavex.cemuyi.page.FixedPointFinishActivity
import com.valsavex.cemuyi.page.MainActivity
import com.valsavex.cemuyi.page.MyAccountBookActivity
import com.valsavex.cemuyi.page.SplashActivity
import com.valsavex.cemuyi.page.VerifyMobileActivity
import com.valsavex.cemuyi.popup.AlertPopup
import com.valsavex.cemuyi.popup.InputOptionPasswordPopup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.Host
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class LedgerTest {
    /**
     * A rectangle 0.0009 degrees of latitude by 0.0012 degrees of longitude; the detail test
     * expects exactly these corners back.
     */
    private val field = arrayListOf(LatLng(39.9, 116.4), LatLng(39.9, 116.4012), LatLng(39.9009, 116.4012), LatLng(39.9009, 116.4))
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        TestSupport.returningUser()
        // This MAC is what the ledger shows as the equipment number.
        MainActivity.bluetoothUtils.mBleDevice = BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:13"), -60)
        Host.launch(SplashActivity::class.java)
        main = Host.run(1600) as MainActivity
    }

    @After
    fun tearDown() {
        SPUtils.getInstance().clear(true)
        MainActivity.bluetoothUtils.mBleDevice = null
        Host.reset()
    }

    /** Saves a ten-minute measurement of [field] on the finish screen, as a user does after measuring. */
    private fun save(start: Date = Date(), remark: String = ""): FixedPointFinishActivity {
        // 600 seconds is ten minutes, which the detail shows as 0:10:00.
        FixedPointFinishActivity.open(main, field, 600, start)
        Host.settle()
        val finish = Host.top() as FixedPointFinishActivity
        Host.run(1100)
        finish.binding.etRemark.setText(remark)
        finish.binding.tvSave.performClick()
        // The finish screen is destroyed once the save has completed.
        Host.waitFor { finish.isDestroyed }
        return finish
    }

    /** Opens 我的账本 from the Me tab and waits for its first page of [n] entries. */
    private fun openLedger(n: Int): MyAccountBookActivity {
        // Tab position 2 is the Me tab.
        main.binding.recyclerTab.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        main.supportFragmentManager.fragments.filterIsInstance<MineFragment>()[0].binding.llMyAccountBook.performClick()
        Host.settle()
        return (Host.top() as MyAccountBookActivity).also { shown(it, n) }
    }

    /** Waits until the ledger lists [n] entries and its refresh or load-more has ended. */
    private fun shown(ledger: MyAccountBookActivity, n: Int) = Host.waitFor {
        // Advances the clock on each poll, so paging and refresh can finish.
        Host.run(100)
        ledger.binding.recycler.adapter!!.itemCount == n && ledger.binding.refresh.state == RefreshState.None
    }

    private fun row(recycler: RecyclerView, i: Int): ItemAccountBookDayBinding {
        // Scrolling first makes sure the row has a view holder; !! fails the test otherwise.
        recycler.scrollToPosition(i)
        Host.run(100)
        return ItemAccountBookDayBinding.bind(recycler.findViewHolderForAdapterPosition(i)!!.itemView)
    }

    private fun openDetail(ledger: MyAccountBookActivity): AccountBookDetailActivity {
        row(ledger.binding.recycler, 0).root.performClick()
        Host.settle()
        val detail = Host.top() as AccountBookDetailActivity
        Host.waitFor { detail.binding.tvMoney.text.isNotEmpty() }
        return detail
    }

    private fun popup() = shadowOf(Host.app()).latestPopupWindow

    /** Deletes through the confirm popup and the operation-password keypad. */
    private fun delete(detail: AccountBookDetailActivity, password: String) {
        detail.binding.tvDelete.performClick()
        (popup() as AlertPopup).binding.tvOk.performClick()
        enterPassword(password)
    }

    private fun enterPassword(password: String) {
        val keypad = popup() as InputOptionPasswordPopup
        Host.run(100)
        // Six deletes clear any digits left from an earlier attempt.
        repeat(6) { keypad.binding.tvDelete.performClick() }
        // Digits 1 to 9 map to keypad children 0 to 8, so passwords typed here may use only those
        // digits.
        for (c in password) keypad.binding.recycler.getChildAt(c - '1').performClick()
        keypad.binding.tvOk.performClick()
    }

    private fun wrongPasswordAlert(): AlertPopup {
        Host.waitFor { (popup() as? AlertPopup)?.binding?.tvMessage?.text == "操作密码错误，请重试" }
        return popup() as AlertPopup
    }

    @Test
    fun ledgerShowsTotalsAndEntriesByDayTenAtATime() {
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }.time
        save(yesterday, "昨天")
        // One save from yesterday plus ten from today makes 11 entries. With ten per page, the
        // first page holds only today's.
        val area = (1..10).map { save() }.last().binding.tvArea.text.toString().toFloat()
        val ledger = openLedger(10)
        val sameMonth = yesterday.format("yyyy-MM") == Date().format("yyyy-MM")
        with(ledger.binding) {
            assertEquals("10", tvTodayCount.text)
            // With the default price of 100, ten saves of the same area make area × 1000.
            assertEquals(String.format("%.2f", area * 1000.0), tvTodayMoney.text)
            // Yesterday counts toward the month only when it falls in the same month.
            assertEquals(if (sameMonth) "11" else "10", tvMonthCount.text)
            val first = row(recycler, 0)
            assertEquals(Date().format("MM月dd日"), first.tvDate.text)
            assertEquals(View.VISIBLE, first.tvDate.visibility)
            assertEquals("${area}亩", first.tvCount.text)
            assertEquals("测量方式：人工绕地模式", first.tvType.text)
            assertEquals("设备编号：AA:BB:CC:DD:EE:13", first.tvNo.text)
            // Row 9 is on the same day as row 0, so its date header is hidden.
            assertEquals(View.GONE, row(recycler, 9).tvDate.visibility)

            refresh.autoLoadMore()
            // Loading more brings in the 11th entry, yesterday's, which starts a new day and so
            // shows its date.
            shown(ledger, 11)
            val last = row(recycler, 10)
            assertEquals(View.VISIBLE, last.tvDate.visibility)
            assertEquals(yesterday.format("MM月dd日"), last.tvDate.text)
            assertEquals("备注：昨天", last.tvRemark.text)
            // After the last page, a further load-more doesn't start.
            assertFalse(refresh.autoLoadMore())
        }
    }

    @Test
    fun detailDrawsTheMeasurementAndItsRows() {
        // Car mode with width 2 and price 40: the detail should show width 2.0, a speed row, and
        // money of area × 40.
        MeasureSetting().apply { isPerson = false; carWidth = 2f; price = 40f }
        val saved = save(remark = "东头").binding
        val detail = openDetail(openLedger(1))
        with(detail.binding) {
            assertEquals(field.map { it.latitude to it.longitude }, (flMap.getChildAt(0) as MapView).map.polygons[0].points.map { it.latitude to it.longitude })
            assertEquals("0:10:00", tvTime.text)
            assertEquals("40", etPrice.text.toString())
            assertEquals(saved.tvArea.text, tvArea.text)
            assertEquals(String.format("%.2f", saved.tvArea.text.toString().toDouble() * 40), tvMoney.text)
            assertEquals("周长（米）", tvLengthLabel.text)
            assertEquals(saved.tvLength.text, tvLength.text)
            assertEquals(saved.tvSpeed.text, tvSpeed.text)
            assertEquals(View.VISIBLE, llSpeed.visibility)
            assertEquals("2.0", tvCarWidth.text)
            assertEquals(View.VISIBLE, llCarWidth.visibility)
            assertEquals("东头", etRemark.text.toString())
        }
    }

    @Test
    fun realTimeEntryShowsItsDistance() {
        // This test treats type 2 as real-time; the detail then labels the length as a distance
        // and hides the car width.
        MeasureSetting().measureType = 2
        save()
        val detail = openDetail(openLedger(1))
        assertEquals("距离（米）", detail.binding.tvLengthLabel.text)
        assertEquals(View.GONE, detail.binding.llCarWidth.visibility)
    }

    @Test
    fun deletingWithTheOperationPasswordRemovesTheEntryAndReloads() {
        save(remark = "留")
        save(remark = "删")
        val ledger = openLedger(2)
        val detail = openDetail(ledger)
        delete(detail, "123456")
        Host.waitFor { detail.isDestroyed }
        assertEquals("删除成功", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv).text)
        shown(ledger, 1)
        // The entry left after the reload is the first one saved.
        assertEquals("备注：留", row(ledger.binding.recycler, 0).tvRemark.text)
    }

    @Test
    fun aWrongOperationPasswordOffersForgottenOrRetry() {
        save()
        val detail = openDetail(openLedger(1))
        delete(detail, "111111")
        // Cancel on the wrong-password alert goes to phone verification; finishing that screen
        // returns to the detail.
        wrongPasswordAlert().binding.tvCancel.performClick()
        Host.settle()
        assertTrue(Host.top() is VerifyMobileActivity)
        Host.top()!!.finish()
        Host.settle()

        delete(detail, "111111")
        val alert = wrongPasswordAlert()
        assertEquals("重试", alert.binding.tvOk.text)
        // OK retries and reopens the keypad, and the right password then deletes the entry and
        // closes the detail.
        alert.binding.tvOk.performClick()
        enterPassword("123456")
        Host.waitFor { detail.isDestroyed }
    }
}
