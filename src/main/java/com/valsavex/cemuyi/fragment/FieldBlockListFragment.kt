/*
 * Shows field blocks on a Tencent map and lets the user start or stop a remote-control session by
 * tapping a control marker. Every finished camera move schedules a debounced load of the blocks
 * around the camera centre; the block list observer clears the map, redraws each block through
 * MyMapUtils and then asks for the controller, whose observer places the control marker. Tapping
 * that marker opens or closes a session over MainActivity.mStompClient, and
 * RefreshAllowControlEvent triggers a fresh controller lookup. mTencentMap and mapView are
 * lateinit and set in initView, so the observers, handler and lifecycle forwarding need initView
 * to have run first.
 */
package com.valsavex.cemuyi.fragment

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.ice.framework.base.BaseFragment
import com.ice.framework.extend.load
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.MapView
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.TencentMapOptions
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import com.valsavex.cemuyi.R
import com.valsavex.cemuyi.databinding.FragmentFieldBlockListBinding
import com.valsavex.cemuyi.databinding.MarkerControlBinding
import com.valsavex.cemuyi.entity.MeasureSetting
import com.valsavex.cemuyi.event.RefreshAllowControlEvent
import com.valsavex.cemuyi.page.FieldBlockListActivity
import com.valsavex.cemuyi.page.MainActivity
import com.valsavex.cemuyi.popup.AlertPopup
import com.valsavex.cemuyi.popup.FieldBlockSettingPopup
import com.valsavex.cemuyi.utils.MyMapUtils
import com.valsavex.cemuyi.utils.ToastUtil
import com.valsavex.cemuyi.viewmodel.FieldBlockListFragmentVM
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FieldBlockListFragment :
    BaseFragment<FieldBlockListFragmentVM, FragmentFieldBlockListBinding>() {

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFieldBlockListBinding {
        return FragmentFieldBlockListBinding.inflate(layoutInflater)
    }

    override fun initViewModel(): Class<FieldBlockListFragmentVM> {
        return FieldBlockListFragmentVM::class.java
    }

    override fun initObserver() {
        viewModel.fieldBlockDataRes.observe(this) {
            // Accessing the lazy popup here creates it on the first summary result; the area total
            // is shown with the 亩 unit appended.
            fieldBlockSettingPopup.binding.tvSize.text = it.fieldCount.toString()
            fieldBlockSettingPopup.binding.tvArea.text = "${it.areaSum}亩"
        }
        viewModel.fieldBlockMapItems.observe(this) {
            // Only the first non-empty result moves the camera, to the first block's centre at
            // zoom 15; clearing isFirst keeps later reloads from pulling the user's viewport back.
            if (it.size > 0 && isFirst) {
                mTencentMap.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            it[0].centerLatitude,
                            it[0].centerLongitude
                        ), 15F
                    )
                )
                isFirst = false
            }
            // Old markers are removed and the list is replaced before clearAllOverlays wipes the
            // drawn shapes, so each reload starts from an empty map and markerList holds only this
            // round's markers.
            marker?.remove()
            for (blockMarker in markerList) {
                blockMarker.remove()
            }
            markerList = ArrayList()
            mTencentMap.clearAllOverlays()
            lifecycleScope.launch {
                it.forEach {
                    // Blocks with blank mapData are skipped; otherwise mapData is parsed as a JSON
                    // array of LatLng, and any marker that draw returns is kept so the next reload
                    // can remove it.
                    if (it.mapData.isNotBlank())
                        myMapUtils.draw(
                            requireContext(),
                            mTencentMap,
                            it.measurementType,
                            JSON.parseArray(it.mapData, LatLng::class.java),
                            it.vehicleMargin.toDouble(),
                            it.measureTime.toInt(),
                            false,
                            serverArea = it.area.toString()
                        ) { _, _, _ ->

                        }?.let { markerList.add(it) }
                }
            }
            // The control marker was removed above, so the controller is fetched again to put it
            // back on top of the redrawn blocks.
            viewModel.getAllowController()
        }
        // The old control marker is removed on every update, so a null controller leaves no
        // control marker on the map.
        viewModel.allowController.observe(this) {
            marker?.remove()
            it?.let {
                val markerControlBinding =
                    MarkerControlBinding.inflate(LayoutInflater.from(context), null, false)
                // The label shows the action a tap will take: 结束 (end) while the socket is
                // connected, 开始 (start) otherwise, based on the state at the moment of this
                // update.
                if (MainActivity.mStompClient.isConnected) {
                    markerControlBinding.ivState.setImageResource(R.mipmap.stop)
                    markerControlBinding.tvState.text = "结束"
                } else {
                    markerControlBinding.ivState.setImageResource(R.mipmap.start)
                    markerControlBinding.tvState.text = "开始"
                }
                markerControlBinding.ivAvatar.load(
                    requireContext(),
                    it.headUrl
                )
                // The marker icon is rendered from the inflated view by fromView after a 500 ms
                // wait, so it reflects the view's content at that moment.
                lifecycleScope.launch {
                    delay(500)
                    // An update that came within these 500 ms has already placed its own marker.
                    marker?.remove()
                    marker = mTencentMap.addMarker(
                        MarkerOptions(LatLng(it.lat, it.lng))
                            .icon(BitmapDescriptorFactory.fromView(markerControlBinding.root))
                    )
                }
            }

        }
    }

    /**
     * The map-area load is only sent once a camera move has finished (isMapInit); before that, the
     * map-loaded callback sends the first request.
     */
    override fun initData() {
        viewModel.getFieldBlockData()
        if (isMapInit)
            handler.sendEmptyMessageDelayed(0, 500)
    }

    /**
     * Runs on the main thread; the stop flow in the marker click listener posts this event once
     * the socket has been closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshAllowControl(refreshAllowControlEvent: RefreshAllowControlEvent) {
        viewModel.getAllowController()
    }

    private val fieldBlockSettingPopup: FieldBlockSettingPopup by lazy {
        FieldBlockSettingPopup(requireActivity())
    }

    lateinit var mTencentMap: TencentMap
    private lateinit var mapView: MapView
    /**
     * marker is the control marker, myMarker the device-position marker, and markerList the
     * markers returned while drawing blocks.
     */
    internal var marker: Marker? = null
    private var myMarker: Marker? = null
    /**
     * Becomes true on the first finished camera change and is never reset.
     */
    private var isMapInit = false

    internal val myMapUtils = MyMapUtils()
    private var isFirst = true
    internal var markerList = arrayListOf<Marker>()

    // Loads the field blocks around the current camera center
    private val handler = object : Handler() {
        // Only message 0 is handled; it reads the camera target at delivery time, not at the
        // moment it was scheduled.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0)
                viewModel.getFieldBlockMapList(
                    mTencentMap.cameraPosition.target.latitude,
                    mTencentMap.cameraPosition.target.longitude
                )
        }
    }

    override fun initView() {

        // Offline maps are enabled, and tilt and rotation gestures are turned off so only pan and
        // zoom change the view.
        val options = TencentMapOptions()
        options.isOfflineMapEnable = true
        mapView = MapView(requireContext(), options)
        binding.flMap.addView(mapView)
        mTencentMap = mapView.map
        mTencentMap.uiSettings.isTiltGesturesEnabled = false
        mTencentMap.uiSettings.isRotateGesturesEnabled = false
        mTencentMap.addOnMapLoadedCallback {
            // Removing the pending message before rescheduling debounces the loads: if the camera
            // settles at 0 ms and again at 300 ms, only one request goes out, at 800 ms.
            handler.removeMessages(0)
            handler.sendEmptyMessageDelayed(0, 500)
        }


        mTencentMap.setOnCameraChangeListener(object : TencentMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition?) {
            }

            override fun onCameraChangeFinished(cameraPosition: CameraPosition) {
                isMapInit = true
                handler.removeMessages(0)
                handler.sendEmptyMessageDelayed(0, 500)
            }
        })

        // Only taps on the current control marker are handled and consumed by returning true;
        // other markers return false and keep the map's default handling.
        mTencentMap.setOnMarkerClickListener {
            if (marker != null && it.id == marker!!.id) {
                // While connected, confirming sends {"type":"stop","data":""} to the controller's
                // /user/<userName>/message destination. The !! relies on the control marker
                // existing only after a non-null controller value.
                if (MainActivity.mStompClient.isConnected) {
                    val alertPopup = AlertPopup(requireActivity())
                    alertPopup.apply {
                        binding.tvTitle.setText("提示")
                        binding.tvMessage.setText("立即结束远程控制")
                        setOnOkListener {
                            dismiss()
                            val json = JSONObject()
                            json["type"] = "stop"
                            json["data"] = ""
                            MainActivity.mStompClient.send(
                                "/user/" + viewModel.allowController.value!!.userName + "/message",
                                json.toJSONString()
                            ).subscribe {
                                // The session is over: close the socket, and the marker shows 开始 again
                                MainActivity.mStompClient.disconnect()
                                EventBus.getDefault().post(RefreshAllowControlEvent())
                            }
                        }
                    }
                    alertPopup.show(binding.root)
                } else {
                    // While disconnected, confirming first connects the socket; on success it
                    // sends a start message carrying MainActivity.uuid and refetches the
                    // controller so the label switches to 结束. On failure it shows 连接失败 (connection
                    // failed).
                    val alertPopup = AlertPopup(requireActivity())
                    alertPopup.apply {
                        binding.tvTitle.setText("提示")
                        binding.tvMessage.setText("立即开始远程控制")
                        setOnOkListener {
                            dismiss()
                            MainActivity.connectSocket(false) {
                                if (it) {
                                    val json = JSONObject()
                                    json["type"] = "start"
                                    json["data"] = MainActivity.uuid
                                    MainActivity.mStompClient.send(
                                        "/user/" + viewModel.allowController.value!!.userName + "/message",
                                        json.toJSONString()
                                    ).subscribe()
                                    viewModel.getAllowController()
                                } else
                                    ToastUtil.show(this@FieldBlockListFragment.context!!, "连接失败")
                            }
                        }
                    }
                    alertPopup.show(binding.root)
                }
                return@setOnMarkerClickListener true
            }
            false
        }

        // Redraws the device position marker every second
        lifecycleScope.launch {
            delay(1000)
            while (true) {
                myMarker?.remove()
                myMarker = mTencentMap.addMarker(
                    MarkerOptions(
                        LatLng(
                            MainActivity.latitude,
                            MainActivity.longitude
                        )
                    )
                )
                delay(1000)
            }
        }

        binding.ivLocation.setOnClickListener {
            // A latitude of exactly 0.0 is treated as no position yet, so the camera does not
            // move.
            if (MainActivity.mobileLatitude != 0.0)
                mTencentMap.moveCamera(
                    CameraUpdateFactory.newLatLng(
                        LatLng(
                            MainActivity.mobileLatitude,
                            MainActivity.mobileLongitude
                        )
                    )
                )
        }

        binding.ivAdd.setOnClickListener {
            // Each tap zooms in or out by one level.
            mTencentMap.moveCamera(CameraUpdateFactory.zoomIn())
        }
        binding.ivReduce.setOnClickListener {
            mTencentMap.moveCamera(CameraUpdateFactory.zoomOut())
        }
        binding.ivToList.setOnClickListener {
            requireContext().startActivity(
                Intent(
                    requireContext(),
                    FieldBlockListActivity::class.java
                )
            )
        }

        binding.ivOption.setOnClickListener {
            // The callback is set again on each tap. It first resets to a normal map with 3D
            // buildings and satellite off and then enables only the chosen mode, so switching from
            // satellite to 3D also turns satellite off.
            fieldBlockSettingPopup.onChangeMapType = {
                mTencentMap.setMapType(TencentMap.MAP_TYPE_NORMAL)
                mTencentMap.setBuilding3dEffectEnable(false)
                mTencentMap.setSatelliteEnabled(false)
                when (it) {
                    MeasureSetting.MapType.MAP_2D -> {
                        mTencentMap.setMapType(TencentMap.MAP_TYPE_NORMAL)
                    }
                    MeasureSetting.MapType.MAP_3D -> {
                        mTencentMap.setBuilding3dEffectEnable(true)
                    }
                    MeasureSetting.MapType.MAP_SATELLITE -> {
                        mTencentMap.setSatelliteEnabled(true)
                    }
                }
            }
            fieldBlockSettingPopup.show(binding.root)
        }
    }

    /**
     * The MapView is created by hand in initView, so each fragment lifecycle step is forwarded to
     * it.
     */
    override fun onStart() {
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
        // Pending load messages are removed before the map is destroyed, so the handler cannot
        // read the camera of a destroyed map.
        handler.removeMessages(0)
        mapView.onDestroy()
    }
}
