/*
 * Runs the Bluetooth GNSS receiver flow and the NMEA parser under Robolectric. Each connection
 * test first builds a GnssReceiver from a temp file holding one GGA sentence. connectFromDeviceRow
 * then goes from the splash screen to the main screen, opens the connect popup, scans, and taps
 * the one listed device. Assertions read the device row's status text, the latest toast, and the
 * static MainActivity.latitude, longitude and hdop fields, which Nmea0183.parse writes. setUp
 * resets those statics, and tearDown disconnects every BLE device and resets Host, so no test sees
 * another's state.
 */
package com.valsavex.cemuyi.device

import android.bluetooth.BluetoothAdapter
import android.view.View
import android.widget.TextView
import com.clj.blesample.nmea0183.Nmea0183
import com.clj.fastble.BleManager
import com.valsavex.cemuyi.R
import com.valsavex.cemuyi.TestSupport
import com.valsavex.cemuyi.databinding.FragmentMainBinding
import com.valsavex.cemuyi.fragment.MainFragment
import com.valsavex.cemuyi.page.MainActivity
import com.valsavex.cemuyi.page.SplashActivity
import com.valsavex.cemuyi.popup.ConnectPopup
import com.valsavex.cemuyi.utils.BluetoothUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import receiver.GnssReceiver
import start.Host

/** Issue 10: the GNSS receiver over Bluetooth — found, connected, paired from the device row; and the NMEA parser. */
@RunWith(RobolectricTestRunner::class)
class ReceiverTest {
    /**
     * Gives each test fresh files, which are removed after it; receiver() writes its sentence
     * here.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Latitude 5321.6802 N is 53 + 21.6802/60 = 53.3613367, and longitude 00630.3372 W is -(6 +
     * 30.3372/60) = -6.50562. HDOP is 1.03. These are the values a connected receiver should
     * produce.
     */
    private val gga = "\$GPGGA,092750.000,5321.6802,N,00630.3372,W,1,8,1.03,61.7,M,55.2,M,,*76"

    @Before
    fun setUp() {
        TestSupport.returningUser()
        // Bluetooth is switched on in the shadow adapter so the connect popup can scan.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // These statics live for the whole test run, so they go back to the no-fix values that
        // wrongKeyIsRefusedAndGivesNoPosition compares against exactly.
        MainActivity.latitude = 0.0
        MainActivity.hdop = Nmea0183.NO_FIX_HDOP
    }

    @After
    fun tearDown() {
        // Disconnects before settling, so the disconnect callbacks run before Host.reset clears
        // the host.
        BleManager.getInstance().disconnectAllDevice()
        Host.settle()
        Host.reset()
    }

    /**
     * The device name is "BURN-" plus the MAC, which the popup lists behind its own prefix. With
     * no key, the constructor without a key argument is used.
     */
    private fun receiver(mac: String, key: ByteArray? = null): GnssReceiver {
        val f = tmp.newFile().apply { writeText("$gga\n") }
        return if (key == null) GnssReceiver("BURN-$mac", mac, f) else GnssReceiver("BURN-$mac", mac, f, key)
    }

    /**
     * The toast uses a custom view, so its text is read from R.id.tv rather than from the toast
     * itself.
     */
    private fun toast() = ShadowToast.getLatestToast().view.findViewById<TextView>(R.id.tv).text.toString()

    /** From the app's start, the device row's popup scans, lists the receiver, and connects the one tapped. */
    private fun connectFromDeviceRow(): FragmentMainBinding {
        // run(1600) returns the activity then on top, and the cast fails the test if it isn't
        // MainActivity.
        val main = Host.launch(SplashActivity::class.java).let { Host.run(1600) as MainActivity }
        // single() fails the test unless exactly one MainFragment is attached.
        val row = main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single().binding
        assertEquals("连接设备", row.tvBleStatus.text.toString())
        row.llConnect.performClick()
        val popup = shadowOf(Host.app()).latestPopupWindow as ConnectPopup
        popup.binding.tvSearch.performClick()
        Host.settle()
        // The popup's list is never laid out by itself, and without measure and layout
        // findViewHolderForAdapterPosition returns null. The list is 1080 wide and at most 2000
        // high.
        val list = popup.binding.recycler.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
            layout(0, 0, measuredWidth, measuredHeight)
        }
        val item = list.findViewHolderForAdapterPosition(0)!!.itemView
        // Only the receiver this test created is found, so the count is 1.
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(item.findViewById<TextView>(R.id.tv_name).text.startsWith("设备-BURN"))
        item.performClick()
        popup.binding.tvOk.performClick()
        Host.settle()
        return row
    }

    @Test
    fun deviceRowConnectsPairsAndTakesThePosition() {
        val gnss = receiver("AA:BB:CC:DD:EE:01")
        val row = connectFromDeviceRow()
        // Pairing has to finish as part of connecting; no separate step is taken.
        assertTrue(gnss.isPaired)
        assertEquals("已连接", row.tvBleStatus.text.toString())
        assertEquals(53.3613367, MainActivity.latitude, 1e-6)
        assertEquals(-6.5056200, MainActivity.longitude, 1e-6)
        assertEquals(1.03, MainActivity.hdop, 1e-9)
    }

    @Test
    fun receiverLostShowsTheRowDisconnected() {
        receiver("AA:BB:CC:DD:EE:02")
        val row = connectFromDeviceRow()
        assertEquals("已连接", row.tvBleStatus.text.toString())
        val device = MainActivity.bluetoothUtils.mBleDevice!!
        // The shadow GATT reports a disconnection, as if the receiver had dropped the link.
        shadowOf(BleManager.getInstance().getBluetoothGatt(device)).notifyDisconnection(device.mac)
        Host.settle()
        assertEquals("连接设备", row.tvBleStatus.text.toString())
        assertEquals("连接断开", toast())
        assertNull(MainActivity.bluetoothUtils.mBleDevice)
    }

    @Test
    fun wrongKeyIsRefusedAndGivesNoPosition() {
        // The receiver is built with an explicit key, and the test expects the app's
        // authentication to refuse it.
        val gnss = receiver("AA:BB:CC:DD:EE:03", ByteArray(16))
        val row = connectFromDeviceRow()
        // Advances the clock far enough for the authentication to fail and its toast to show.
        Host.run(3000)
        assertEquals("认证失败", toast())
        assertFalse(gnss.isPaired)
        assertEquals("连接设备", row.tvBleStatus.text.toString())
        // A delta of 0.0 means nothing may have been parsed at all.
        assertEquals(0.0, MainActivity.latitude, 0.0)
        assertEquals(Nmea0183.NO_FIX_HDOP, MainActivity.hdop, 0.0)
    }

    @Test
    fun destroyedUtilsHearNoMoreConnections() {
        val utils = BluetoothUtils()
        utils.destroy()
        // After destroy, the instance must no longer be registered with the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(utils))
    }

    @Test
    fun parserRules() {
        // Sets a fix first, so the following sentences show what is kept and what is reset.
        Nmea0183.parse(gga)
        // Without a fix the hdop goes back to "no signal" and the position stays
        Nmea0183.parse("\$GPGGA,092800.000,,,,,0,00,,,M,,M,,")
        assertEquals(Nmea0183.NO_FIX_HDOP, MainActivity.hdop, 0.0)
        assertEquals(53.3613367, MainActivity.latitude, 1e-6)
        // A checksum that doesn't match drops the sentence
        Nmea0183.parse(gga.replace("*76", "*77"))
        assertEquals(Nmea0183.NO_FIX_HDOP, MainActivity.hdop, 0.0)
        // South and east
        Nmea0183.parse("\$GNGGA,010203.00,3352.5000,S,15112.3000,E,4,20,0.6,30.0,M,0.0,M,,")
        assertEquals(-33.875, MainActivity.latitude, 1e-9)
        assertEquals(151.205, MainActivity.longitude, 1e-9)
        assertEquals(0.6, MainActivity.hdop, 1e-9)
        // Speed: RMC in knots while valid, VTG in km/h
        Nmea0183.parse("\$GPRMC,092751.000,A,5321.6802,N,00630.3371,W,10.00,31.66,280511,,,A")
        // 10.00 knots × 1.852 = 18.52 km/h.
        assertEquals(18.52, Nmea0183.speed, 1e-9)
        Nmea0183.parse("\$GPRMC,092752.000,V,,,,,3.00,,280511,,,N")
        // Status V marks the RMC as invalid, so its 3.00 knots are ignored and the last speed is
        // kept.
        assertEquals(18.52, Nmea0183.speed, 1e-9)
        Nmea0183.parse("\$GPVTG,054.7,T,034.4,M,005.5,N,010.2,K*48")
        // VTG already carries km/h (010.2, K), so the value is used without conversion.
        assertEquals(10.2, Nmea0183.speed, 1e-9)
    }
}
