/*
 * Runs one field measurement screen: a map, GPS and Bluetooth signal indicators, and a list of
 * collected points that is redrawn whenever it changes. Points enter latLngList by tapping tvOk in
 * fixed-point mode, or in the other two modes from the once-a-second loop in startCountDown. Each
 * change goes through myMapUtils.draw, whose callback stores area and perimeter and whose return
 * value becomes centerMarker. A MeasureStopEvent makes stopMeasure pack those values into
 * MeasureData and submit it through the view model. The submitRes observer then sends the returned
 * id over the STOMP client, opens the detail page and finishes.
 */
package com.valsavex.cemuyi.page

import android.content.Context
import android.content.Intent
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.NetworkUtils
import com.clj.blesample.nmea0183.Nmea0183
import com.google.gson.Gson
import com.ice.framework.base.BaseActivity
import com.ice.framework.extend.format
import com.ice.framework.extend.setOnNotDoubleClickListener
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.MapView
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.TencentMapOptions
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import com.valsavex.cemuyi.R
import com.valsavex.cemuyi.databinding.ActivityFixedPointBinding
import com.valsavex.cemuyi.entity.MeasureData
import com.valsavex.cemuyi.entity.MeasureSetting
import com.valsavex.cemuyi.event.MeasureSettingEvent
import com.valsavex.cemuyi.event.MeasureStopEvent
import com.valsavex.cemuyi.popup.AlertPopup
import com.valsavex.cemuyi.popup.MeasureSettingPopup
import com.valsavex.cemuyi.utils.MyMapUtils
import com.valsavex.cemuyi.utils.ToastUtil
import com.valsavex.cemuyi.viewmodel.FixedPointFinishActivityVM
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import androidx.lifecycle.lifecycleScope

class FixedPointActivity : BaseActivity<FixedPointFinishActivityVM, ActivityFixedPointBinding>() {

    /**
     * Compared against MeasureSetting().measureType; FIXED_POINT collects points by manual taps,
     * while AROUND_GROUND and REAL_TIME collect them from the timer loop.
     */
    enum class MeasureType(val value: Int) {
        AROUND_GROUND(1), REAL_TIME(2), FIXED_POINT(3),
    }

    /**
     * Carries no data; posting it only makes onMeasureSave close this screen.
     */
    class MeasureSaveEvent

    override fun initViewBinding(): ActivityFixedPointBinding {
        return ActivityFixedPointBinding.inflate(layoutInflater)
    }

    override fun initData() {

    }

    override fun initViewModel(): Class<FixedPointFinishActivityVM> {
        return FixedPointFinishActivityVM::class.java
    }

    override fun initObserver() {
        // Each submit result is sent as a JSON message with type "measureId" to the target user's
        // queue, and the detail page is opened for that id; subscribe() starts the send and its
        // outcome is not observed.
        viewModel.submitRes.observe(this) {
            val msg = JSONObject()
            msg["type"] = "measureId"
            msg["data"] = it
            MainActivity.mStompClient.send("/user/${MainActivity.targetId}/message", msg.toJSONString()).subscribe()
            FieldBlockDetailActivity.open(this, it.toLong())
            finish()
        }
    }

    private lateinit var mapView: MapView
    lateinit var mTencentMap: TencentMap
    /**
     * Position marker for the current fix; the timer loop replaces it on odd seconds.
     */
    private var myMarker: Marker? = null
    /**
     * Null until the first draw call returns; stopMeasure refuses to submit while it is still
     * null.
     */
    private var centerMarker: Marker? = null
    val latLngList = arrayListOf<LatLng>()
    /**
     * Lets the timer loop move the camera to the first fix once, at zoom 17, and never again.
     */
    private var isFirst = true
    var mArea = 0.0
    var mPerimeter = 0.0
    private var showCover = true
    /**
     * Counts only unpaused seconds; its parity gates sampling, and it is stored as measureTime and
     * passed to the finish screen.
     */
    var timeSecond: Int = 0
    private lateinit var startTime: Date

    val myMapUtils = MyMapUtils()
    private var networkListener: NetworkUtils.OnNetworkStatusChangedListener? = null

    /**
     * Each call appends the point and redraws the whole list. The callback keeps mArea and mPerimeter
     * in step with the drawing, and stopMeasure submits those values.
     */
    private fun addPoints(latLng: LatLng) {
        latLngList.add(latLng)
        // Draw runs in lifecycleScope on the main thread, so the callback can touch views, and the
        // work is cancelled with the activity.
        lifecycleScope.launch {
            val measureType = MeasureSetting().measureType
            val carWidth = binding.tvCarWidth.text.toString().trim().toDouble()
            centerMarker = myMapUtils.draw(this@FixedPointActivity,
                mTencentMap,
                measureType,
                latLngList,
                carWidth,
                timeSecond) { area, perimeter, speed ->
                mArea = area
                mPerimeter = perimeter
                binding.tvPointCount.text = "${latLngList.size}"
                binding.tvArea.text = String.format("%.2f", area)
                binding.tvLength.text = String.format("%.2f", perimeter)
                binding.tvSpeed.text = Nmea0183.speed.toString()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun stopMeasure(e: MeasureStopEvent) {
        // Without a center marker there is no drawn shape, so the toast is shown and nothing is
        // submitted.
        if (centerMarker == null) {
            ToastUtil.show(this@FixedPointActivity, "测量数据不足无法结束")
            return
        }
        val data = MeasureData()
        // Values are rounded to two decimals, for example 1234.567 becomes "1234.57".
        data.area = String.format("%.2f", mArea)
        data.perimeter = String.format("%.2f", mPerimeter)
        data.incomeAmount = MeasureSetting().price
        // The whole point list is serialized to JSON, so the saved map can be redrawn from the
        // same points.
        val json = Gson().toJson(latLngList)
        data.mapData = json
        data.measureTime = timeSecond
        MainActivity.bluetoothUtils.mBleDevice?.let {
            data.measuringEquipmentNum = it.mac
        }
        data.measurementType = MeasureSetting().measureType
        data.slope = MeasureSetting().slope
        // The !! throws if the marker has no options or position; the guard above only rules out a
        // null marker.
        data.centerLatitude = centerMarker?.options?.position?.latitude!!
        data.centerLongitude = centerMarker?.options?.position?.longitude!!
        data.remark = ""
        data.vehicleMargin = MeasureSetting().carWidth
        // createTime and groupByTime come from two separate Date() calls, one with the full
        // timestamp and one with the day only.
        data.createTime = Date().format("yyyy-MM-dd HH:mm:ss")
        data.groupByTime = Date().format("yyyy-MM-dd")
        viewModel.submit(data)
    }

    private var price = 0f
    private var slope: Float = 0f

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun triggerMeasureSetting(e: MeasureSettingEvent) {
        val measureSetting = MeasureSetting()
        binding.root.keepScreenOn = measureSetting.keepScreenOn
        // All three map effects are reset first, so only the chosen one stays on; a mapType
        // matching none of the titles leaves a plain normal map.
        mTencentMap.setMapType(TencentMap.MAP_TYPE_NORMAL)
        mTencentMap.setBuilding3dEffectEnable(false)
        mTencentMap.setSatelliteEnabled(false)
        if (measureSetting.mapType == MeasureSetting.MapType.MAP_2D.title) {
            mTencentMap.setMapType(TencentMap.MAP_TYPE_NORMAL)
        } else if (measureSetting.mapType == MeasureSetting.MapType.MAP_3D.title) {
            mTencentMap.setBuilding3dEffectEnable(true)
        } else if (measureSetting.mapType == MeasureSetting.MapType.MAP_SATELLITE.title) {
            mTencentMap.setSatelliteEnabled(true)
        }
        price = measureSetting.price
        binding.tvPrice.text = "单价：${measureSetting.price}元/亩"
        binding.tvMuValue.text = "亩值：${measureSetting.muValue}m2/亩"
        // With automatic slope the stored slope is 0 and the label shows a dash instead of a
        // number.
        if (measureSetting.autoSlope) {
            slope = 0f
            binding.tvSlope.text = "坡度：-"
        } else {
            slope = measureSetting.slope
            binding.tvSlope.text = "坡度：${measureSetting.slope}"
        }
    }

    override fun initView() {
        binding.header.setOnBackClickListener {
            // Leaving is confirmed through a popup, and only its OK button finishes the activity.
            AlertPopup(this).apply {
                binding.tvMessage.text = "放弃本次测量数据，确认退出？"
                setOnOkListener { finish() }
                show(this@FixedPointActivity.binding.root)
            }
        }
        // The loop polls every second for the activity's lifetime. The hdop ranges are disjoint:
        // for example hdop 3.0 is above 2.5 and at most 5, so the satellite view gets level 2.
        lifecycleScope.launch {
            delay(1000L)
            while (true) {
                val hdop = MainActivity.hdop
                if (hdop > 10f) {
                    binding.signalSatellite.setSignalValue(0)
                }
                if (hdop > 5f && hdop <= 10f) {
                    binding.signalSatellite.setSignalValue(1)
                }
                if (hdop > 2.5 && hdop <= 5f) {
                    binding.signalSatellite.setSignalValue(2)
                }
                if (hdop > 1.2 && hdop <= 2.5) {
                    binding.signalSatellite.setSignalValue(3)
                }
                if (hdop > 0.7 && hdop <= 1.2) {
                    binding.signalSatellite.setSignalValue(4)
                }
                if (hdop <= 0.7) {
                    binding.signalSatellite.setSignalValue(5)
                }
                // Both views are reset to 0 each tick, so they stay at 0 when no Bluetooth device
                // is set.
                binding.signalView.setSignalValue(0)
                binding.signalView1.setSignalValue(0)
                // RSSI is bucketed in 10 dBm steps; for example -85 falls in -90..<-80 and gives
                // level 2, and -60 or above gives 5.
                MainActivity.bluetoothUtils.mBleDevice?.let {
                    if (it.rssi < -90) {
                        binding.signalView.setSignalValue(1)
                        binding.signalView1.setSignalValue(1)
                    }
                    if (it.rssi in -90..<-80) {
                        binding.signalView.setSignalValue(2)
                        binding.signalView1.setSignalValue(2)
                    }
                    if (it.rssi in -80..<-70) {
                        binding.signalView.setSignalValue(3)
                        binding.signalView1.setSignalValue(3)
                    }
                    if (it.rssi in -70..<-60) {
                        binding.signalView.setSignalValue(4)
                        binding.signalView1.setSignalValue(4)
                    }
                    if (it.rssi >= -60) {
                        binding.signalView.setSignalValue(5)
                        binding.signalView1.setSignalValue(5)
                    }
                }
                delay(1000L)
            }
        }
        // Kept so the finish screen gets the same start time as MainActivity.
        startTime = MainActivity.startDate
        // The loop is launched before initMap, but its first one-second delay means mTencentMap is
        // assigned before the loop first uses it.
        startCountDown()
        initMeasureType()
        initMap()
        // Posted after initMap because triggerMeasureSetting calls mTencentMap; this applies the
        // current settings at start-up.
        EventBus.getDefault().post(MeasureSettingEvent())
        binding.cvCancel.setOnClickListener {
            // Undo removes the last point and redraws; on an empty list it does nothing.
            if (latLngList.size == 0) return@setOnClickListener
            latLngList.removeAt(latLngList.size - 1)
            lifecycleScope.launch {
                val measureType = MeasureSetting().measureType
                val carWidth = binding.tvCarWidth.text.toString().trim().toDouble()
                // As in addPoints, so a stop after the undo submits what is drawn now.
                centerMarker = myMapUtils.draw(this@FixedPointActivity,
                    mTencentMap,
                    measureType,
                    latLngList,
                    carWidth,
                    timeSecond) { area, perimeter, speed ->
                    mArea = area
                    mPerimeter = perimeter
                    binding.tvPointCount.text = "${latLngList.size}"
                    binding.tvArea.text = String.format("%.2f", area)
                    binding.tvLength.text = String.format("%.2f", perimeter)
                    binding.tvSpeed.text = String.format("%.2f", speed)
                }
            }
        }
        binding.ivSetting.setOnClickListener {
            MeasureSettingPopup(this).show(binding.root)
        }
        binding.tvFinish.setOnClickListener {
            // Fewer than three points cannot form an area, so the finish screen is opened only
            // with three or more.
            if (latLngList.size < 3) {
                ToastUtil.show(this, "最少选择3个点")
                return@setOnClickListener
            }
            FixedPointFinishActivity.open(this, latLngList, timeSecond, startTime)
        }
        binding.ivDrawer.setOnClickListener {
            // Each tap flips the overlay between visible and gone.
            showCover = !showCover
            if (showCover) {
                binding.llCover.visibility = View.VISIBLE
            } else {
                binding.llCover.visibility = View.GONE
            }
        }
        initNetworkState()
    }

    private fun initMap() {
        // The map view is built in code with offline maps on and added to flMap; the lifecycle
        // overrides below forward to it.
        val options = TencentMapOptions()
        options.setOfflineMapEnable(true)
        mapView = MapView(this, options)
        binding.flMap.addView(mapView)
        mTencentMap = mapView.map
        // Tilt and rotate gestures are turned off so the map stays flat and north-up.
        mTencentMap.uiSettings.setTiltGesturesEnabled(false)
        mTencentMap.uiSettings.setRotateGesturesEnabled(false)
    }

    private fun initNetworkState() {
        // The initial state is set from the current connection, because the listener only reports
        // later changes.
        if (NetworkUtils.isConnected()) {
            binding.tvInternetStatus.text = "已连接"
            binding.tvInternetStatus1.text = "已连接"
        } else {
            binding.tvInternetStatus.text = "未连接"
            binding.tvInternetStatus1.text = "未连接"
        }
        // The listener keeps both status labels in step with connectivity changes after the
        // initial check, until onDestroy.
        networkListener = object :
                NetworkUtils.OnNetworkStatusChangedListener {
            override fun onDisconnected() {
                binding.tvInternetStatus.text = "未连接"
                binding.tvInternetStatus1.text = "未连接"
            }

            override fun onConnected(networkType: NetworkUtils.NetworkType?) {
                binding.tvInternetStatus.text = "已连接"
                binding.tvInternetStatus1.text = "已连接"
            }
        }
        NetworkUtils.registerNetworkStatusChangedListener(networkListener)
    }

    private fun initMeasureType() {
        // In fixed-point mode each tap adds the current fix; latitude 0.0 is taken as no fix yet,
        // and the tap is ignored.
        if (MeasureSetting().measureType == MeasureType.FIXED_POINT.value) {
            binding.llTopFixedPoint.visibility = View.VISIBLE
            binding.llPointCount.visibility = View.VISIBLE
            binding.tvOk.text = "踩点"
            binding.tvOk.setOnNotDoubleClickListener {
                if (MainActivity.latitude != 0.0) {
                    addPoints(LatLng(MainActivity.latitude, MainActivity.longitude))
                }
            }
        } else {
            // REAL_TIME measures a distance, so only its length label is changed; both automatic
            // modes share the rest.
            if (MeasureSetting().measureType == MeasureType.REAL_TIME.value) { // 距离
                binding.tvLengthLabel.text = "距离（米）"
            }
            binding.header.setTitle("")
            binding.cvCancel.visibility = View.GONE
            binding.tvCountDown.visibility = View.VISIBLE
            binding.llTopRealtime.visibility = View.VISIBLE
            binding.llSpeed.visibility = View.VISIBLE
            // The width row is shown only for a non-zero width; otherwise tvCarWidth keeps
            // whatever text it had.
            if (MeasureSetting().carWidth != 0f) {
                binding.llCarWidth.visibility = View.VISIBLE
                binding.tvCarWidth.text = "${MeasureSetting().carWidth}"
            }
            binding.tvOk.text = if (isPause) "继续" else "暂停"
            // Pausing freezes timeSecond and stops automatic points; the voice prompt tells the
            // operator which state is now active.
            binding.tvOk.setOnClickListener {
                isPause = !isPause
                if (isPause) { // 暂停
                    MainActivity.playAudio(this, R.raw.workpause)
                } else {
                    MainActivity.playAudio(this, R.raw.workrestore)
                }
                binding.tvOk.text = if (isPause) "继续" else "暂停"
            }
        }
    }

    /**
     * Read by the timer loop and toggled only by tvOk in the automatic modes.
     */
    private var isPause = false

    /**
     * Hours are not padded. Example: 3725 gives second 5, minute 3720/60%60 = 2, rest 3600, hour
     * 1, so "1:02:05".
     */
    private fun second2Time(s: Int): String {
        val second = s % 60
        var rest = s - second
        val minute = rest / 60 % 60
        rest = rest - minute * 60
        val hour = rest / 3600
        return "$hour:${if (minute > 9) minute else "0$minute"}:${if (second > 9) second else "0$second"}"
    }

    private fun startCountDown() {
        // Each tick updates speed, advances the clock when not paused and, on odd seconds with a
        // fix, refreshes the position marker and may add a point.
        lifecycleScope.launch {
            delay(1000L)
            while (true) {
                binding.tvSpeed.text = Nmea0183.speed.toString()
                if (!isPause) {
                    timeSecond++
                    binding.tvCountDown.text = second2Time(timeSecond)
                }
                // While paused, timeSecond stays put, so an odd value keeps refreshing the marker
                // every tick, but no points are added.
                if (timeSecond % 2 == 1 && MainActivity.latitude != 0.0) {
                    // The old marker is removed only after the new one is added, so a position
                    // marker is on the map at all times.
                    val tMyMarker = myMarker
                    if (isFirst) {
                        mTencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            LatLng(MainActivity.latitude, MainActivity.longitude), 17f))
                        isFirst = false
                    }
                    if (latLngList.size > 0) {
                        val point = latLngList[latLngList.size - 1]
                        // A point is added only when the fix differs from the last point, so
                        // standing still adds no duplicates.
                        if (MainActivity.latitude != point.latitude || MainActivity.longitude != point.longitude) {
                            if (MeasureSetting().measureType == MeasureType.AROUND_GROUND.value && !isPause) {
                                addPoints(LatLng(MainActivity.latitude, MainActivity.longitude))
                            }
                            if (MeasureSetting().measureType == MeasureType.REAL_TIME.value && !isPause) {
                                addPoints(LatLng(MainActivity.latitude, MainActivity.longitude))
                            }
                        }
                    } else {
                        // With an empty list the first fix is always taken as the starting point
                        // in the automatic modes.
                        if (MeasureSetting().measureType == MeasureType.AROUND_GROUND.value && !isPause) {
                            addPoints(LatLng(MainActivity.latitude, MainActivity.longitude))
                        }
                        if (MeasureSetting().measureType == MeasureType.REAL_TIME.value && !isPause) {
                            addPoints(LatLng(MainActivity.latitude, MainActivity.longitude))
                        }
                    }
                    myMarker = mTencentMap.addMarker(MarkerOptions(
                        LatLng(MainActivity.latitude, MainActivity.longitude)))
                    tMyMarker?.remove()
                }
                delay(1000L)
            }
        }
    }

    override fun onStart() {
        // MapView needs each lifecycle call forwarded to it; these overrides do that for start,
        // resume, pause and stop.
        super.onStart()
        mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is unregistered before the map is destroyed, so no status change reaches
        // this activity's views after destruction.
        NetworkUtils.unregisterNetworkStatusChangedListener(networkListener)
        mapView.onDestroy()
    }

    companion object {
        /**
         * Starts the screen with no extras; all settings are read from MeasureSetting.
         */
        fun open(context: Context) {
            val intent = Intent(context, FixedPointActivity::class.java)
            context.startActivity(intent)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMeasureSave(e: MeasureSaveEvent) {
        finish()
    }

    override fun onBackPressed() {
        // super is not called, so Back only shows the confirm popup and exits only through its OK
        // button.
        AlertPopup(this).apply {
            binding.tvMessage.text = "放弃本次测量数据，确认退出？"
            setOnOkListener { finish() }
            show(this@FixedPointActivity.binding.root)
        }
    }
}
