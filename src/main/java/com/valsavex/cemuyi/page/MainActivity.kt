/*
 * Hosts three tab pages and keeps, in its companion object, process-wide state that other screens
 * read and write: the receiver's and the phone's last positions, the measurement start time, this
 * device's STOMP socket and its controller id, and the voice listener. initView wires the
 * Bluetooth callbacks so received data flows into Nmea0183.parse and connection changes update the
 * measure tab. It then asks for location permission and, once that is granted, writes Tencent
 * fixes into mobileLatitude and mobileLongitude. It ends by asking the view model whether an
 * operation password exists, and the observer in initObserver acts on the answer. Socket messages
 * and wake-up words reach the screens only as EventBus events.
 */
package com.valsavex.cemuyi.page

import android.Manifest
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import androidx.annotation.RawRes
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.fastjson.JSON
import com.baidu.speech.EventListener
import com.clj.blesample.nmea0183.Nmea0183
import com.ice.framework.adapter.CommonViewPagerAdapter
import com.ice.framework.base.BaseActivity
import com.ice.framework.utils.PermissionUtil
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import com.valsavex.cemuyi.App
import com.valsavex.cemuyi.R
import com.valsavex.cemuyi.adapter.TabAdapter
import com.valsavex.cemuyi.databinding.ActivityMainBinding
import com.valsavex.cemuyi.entity.MeasureSetting
import com.valsavex.cemuyi.event.MeasureStartEvent
import com.valsavex.cemuyi.event.MeasureStopEvent
import com.valsavex.cemuyi.event.RefreshAllowControlEvent
import com.valsavex.cemuyi.fragment.FieldBlockListFragment
import com.valsavex.cemuyi.fragment.MainFragment
import com.valsavex.cemuyi.fragment.MineFragment
import com.valsavex.cemuyi.utils.BluetoothUtils
import com.valsavex.cemuyi.viewmodel.MineFragmentVM
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date
import java.util.UUID
import ua.naiksoftware.stomp.Stomp
import ua.naiksoftware.stomp.dto.LifecycleEvent

/**
 * 主页: three tabs, and the state the other screens share (receiver, positions, socket, voice).
 */
class MainActivity : BaseActivity<MineFragmentVM, ActivityMainBinding>() {

    companion object {
        /**
         * One BluetoothUtils shared by the whole process; each MainActivity's initView reassigns
         * its three listeners, so the callbacks of the latest activity to run initView are the
         * ones called.
         */
        val bluetoothUtils = BluetoothUtils()

        // Receiver position and HDOP, kept by Nmea0183; no satellite signal yet
        var latitude = 0.0
        var longitude = 0.0
        var hdop = Nmea0183.NO_FIX_HDOP

        // The phone's own position
        var mobileLatitude = 0.0
        var mobileLongitude = 0.0

        /**
         * Reset by onMeasureStart; until the first start event it holds the time the companion
         * object was first loaded.
         */
        var startDate = Date()

        // This device's socket name, and the controller that a measure id goes back to
        val uuid = UUID.randomUUID().toString()
        /**
         * Empty until a "start" socket message sets it to that message's data.
         */
        var targetId = ""

        val mStompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, App.baseUrl.replace("http", "ws") + "ws")
        /**
         * The single live topic subscription; connectSocket disposes it before subscribing again,
         * so a reconnect does not handle each message twice.
         */
        private var topic: Disposable? = null

        /**
         * Connects (again when reconnect is set) and listens on /user/{uuid}/message; callback gets,
         * on the main thread, whether the socket has opened (the client connects in the background).
         */
        fun connectSocket(reconnect: Boolean, callback: (Boolean) -> Unit) {
            // A client that is already connected answers at once, unless reconnect asks for a
            // fresh connect.
            if (mStompClient.isConnected && !reconnect) {
                callback(true)
                return
            }
            // Subscribed before connect() so the first lifecycle event, OPENED or a failure, is
            // not missed; firstElement ends the subscription after that one event, so callback
            // runs once per call.
            mStompClient.lifecycle().firstElement().observeOn(AndroidSchedulers.mainThread())
                .subscribe { callback(it.type == LifecycleEvent.Type.OPENED) }
            mStompClient.connect()
            topic?.dispose()
            topic = mStompClient.topic("/user/$uuid/message").subscribe {
                val json = JSON.parseObject(it.payload)
                // Only "start" and "stop" go on to post RefreshAllowControlEvent; any other type
                // returns from the subscriber first.
                when (json.getString("type")) {
                    "start" -> targetId = json.getString("data")
                    "stop" -> EventBus.getDefault().post(MeasureStopEvent())
                    else -> return@subscribe
                }
                EventBus.getDefault().post(RefreshAllowControlEvent())
            }
        }

        // Voice wake-up words start or stop a measurement
        val eventListener = EventListener { name, params, _, _, _ ->
            if (name == "wp.data") {
                // params is the JSON from the speech SDK; a non-zero errorCode, or any word other
                // than the two below, posts nothing.
                val json = JSON.parseObject(params)
                if (json.getIntValue("errorCode") == 0) {
                    when (json.getString("word")) {
                        "开始测量" -> EventBus.getDefault().post(MeasureStartEvent())
                        "结束测量" -> EventBus.getDefault().post(MeasureStopEvent())
                    }
                }
            }
        }

        /**
         * Plays a raw clip when voice is on in the measure settings.
         */
        fun playAudio(context: Context, @RawRes res: Int) {
            if (!MeasureSetting().enableVoice) return
            // create returns null when the clip cannot be prepared, and then nothing plays; each
            // call gets its own player, which frees itself when its clip ends.
            MediaPlayer.create(context, res)?.apply {
                setOnCompletionListener { it.release() }
                start()
            }
        }
    }

    private val mainFragment = MainFragment()
    private val tabAdapter = TabAdapter()

    private val locationListener = object : TencentLocationListener {
        override fun onLocationChanged(location: TencentLocation?, error: Int, reason: String?) {
            // Only a fix with ERROR_OK updates the phone position; on any error the last good
            // position stays, or 0.0 before the first fix.
            if (error == TencentLocation.ERROR_OK) {
                mobileLatitude = location!!.latitude
                mobileLongitude = location.longitude
            }
        }

        override fun onStatusUpdate(name: String?, status: Int, desc: String?) {
        }
    }

    override fun initViewBinding(): ActivityMainBinding = ActivityMainBinding.inflate(layoutInflater)

    override fun initViewModel(): Class<MineFragmentVM> = MineFragmentVM::class.java

    override fun initObserver() {
        // A value arrives here only on a successful answer, because the view model sets it only on
        // code 200; true leaves the user on the tabs.
        viewModel.hasOperationPasswordRes.observe(this) {
            // The second step opens a new MainActivity when "fromMain" is 1, so this one closes
            if (!it) {
                startActivity(Intent(this, SetOperationPasswordActivity::class.java).putExtra("fromMain", 1))
                finish()
            }
        }
    }

    override fun initView() {
        val pagerAdapter = CommonViewPagerAdapter(supportFragmentManager)
        pagerAdapter.fragments = arrayListOf(mainFragment, FieldBlockListFragment(), MineFragment())
        // All three pages stay alive, so their event subscribers keep listening
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = pagerAdapter
        tabAdapter.list = arrayListOf(
            TabAdapter.Item(R.mipmap.tab_measure, R.mipmap.tab_measure_sel, "测亩"),
            TabAdapter.Item(R.mipmap.tab_field, R.mipmap.tab_field_sel, "地块"),
            TabAdapter.Item(R.mipmap.tab_mine, R.mipmap.tab_mine_sel, "我的")
        )
        // Tab taps switch pages without the slide animation.
        tabAdapter.onItemClickListener = { binding.viewPager.setCurrentItem(it, false) }
        // Three spans, so the three tabs sit in one row.
        binding.recyclerTab.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerTab.adapter = tabAdapter

        // These write straight into the measure tab's views, so mainFragment's binding has to
        // exist by the time the receiver connects or drops.
        bluetoothUtils.connectedListener = {
            mainFragment.binding.tvBleStatus.text = "已连接"
            mainFragment.binding.llConnect.visibility = View.VISIBLE
        }
        bluetoothUtils.disconnectListener = {
            mainFragment.binding.tvBleStatus.text = "连接设备"
            mainFragment.binding.tvStarEnd.text = ""
        }
        // Every notify payload from the receiver is handed to Nmea0183.parse; this activity keeps
        // none of it.
        bluetoothUtils.notifyListener = { Nmea0183.parse(it) }

        // Fixes, one every 1000 ms with GPS allowed, start only after both location permissions
        // are granted; the empty denial callback leaves the phone position at its last value.
        PermissionUtil.requestPermissions(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), {
                TencentLocationManager.getInstance(this).requestLocationUpdates(
                    TencentLocationRequest.create().apply {
                        isAllowGPS = true
                        interval = 1000
                    }, locationListener
                )
            }, {
            })
        // Runs without the progress bar (call(true)); its answer arrives later through
        // hasOperationPasswordRes.
        viewModel.hasOperationPassword()
    }

    override fun initData() {
    }

    /**
     * Runs on the main thread for each MeasureStartEvent, including those posted by the voice
     * listener, so startDate marks the latest start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMeasureStart(e: MeasureStartEvent) {
        startDate = Date()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the fixes; without this the manager would keep calling the listener of a destroyed
        // activity.
        TencentLocationManager.getInstance(this).removeUpdates(locationListener)
    }
}
