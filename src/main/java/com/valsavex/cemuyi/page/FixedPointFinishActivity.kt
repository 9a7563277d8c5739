/*
 * Shows the result of a finished measurement on a Tencent map and saves it. open() puts the point
 * list, the elapsed seconds and the start time into companion fields and then starts the activity,
 * so it must be called before initView reads them. initView fills the labels from MeasureSetting
 * and creates the map. It then launches a coroutine in which MyMapUtils.draw returns a center
 * marker and calls back with area, perimeter and speed, which are shown on screen and kept for
 * saving. The save button builds a MeasureData from those values, the connected device and the
 * center marker, and passes it to the view model. The screen closes once submitRes fires.
 */
package com.valsavex.cemuyi.page

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.ice.framework.base.BaseActivity
import com.ice.framework.extend.format
import com.ice.framework.utils.PermissionUtil
import com.ice.framework.utils.ToastUtil
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.MapView
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.TencentMapOptions
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import com.valsavex.cemuyi.databinding.ActivityFixedPointFinishBinding
import com.valsavex.cemuyi.entity.MeasureData
import com.valsavex.cemuyi.entity.MeasureSetting
import com.valsavex.cemuyi.utils.MyMapUtils
import com.valsavex.cemuyi.viewmodel.FixedPointFinishActivityVM
import java.util.Date
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class FixedPointFinishActivity : BaseActivity<FixedPointFinishActivityVM, ActivityFixedPointFinishBinding>(),
    TencentLocationListener {
    private lateinit var mTencentMap: TencentMap
    private lateinit var mapView: MapView
    private var myMarker: Marker? = null
    private var locationManager: TencentLocationManager? = null
    private var locationRequest: TencentLocationRequest? = null
    private var centerMarker: Marker? = null

    /**
     * Tracks whether llCover is visible. It starts true and each ivDrawer click flips it and
     * updates the view to match.
     */
    private var showCover = true

    /**
     * Both values stay 0.0 until the draw callback runs, so a save made before that would store
     * "0.00".
     */
    var mPerimeter=0.0
    var mArea=0.0

    private val myMapUtils= MyMapUtils()

    companion object {
        // These are static, so every open() call overwrites them for any live instance. The list
        // is stored by reference, not copied.
        var mLatLngList = ArrayList<LatLng>()
        private var mSecond = 0
        private var mStartTime: Date? = null

        fun open(context: Context,latLngList: ArrayList<LatLng>,second:Int,startTime:Date) {
            mLatLngList = latLngList
            mSecond=second
            mStartTime=startTime
            val i = Intent(context, FixedPointFinishActivity::class.java)
            context.startActivity(i)
        }
    }

    override fun initViewBinding(): ActivityFixedPointFinishBinding {
        return ActivityFixedPointFinishBinding.inflate(layoutInflater)
    }

    override fun initViewModel(): Class<FixedPointFinishActivityVM> {
        return FixedPointFinishActivityVM::class.java
    }

    override fun initObserver() {
        // A successful submit posts MeasureSaveEvent so FixedPointActivity can react, then closes
        // this screen.
        viewModel.submitRes.observe(this){
            com.valsavex.cemuyi.utils.ToastUtil.showSuccess(this,"保存成功")
            EventBus.getDefault().post(FixedPointActivity.MeasureSaveEvent())
            finish()
        }
    }

    override fun initData() {

    }

    /**
     * Makes only the first location fix move the camera, so later fixes don't pull the view away
     * from where the user panned.
     */
    private var isFirst = true
    private fun initMap() {
        val mapOption = TencentMapOptions()
        mapOption.setOfflineMapEnable(true)
        mapView = MapView(this, mapOption)
        binding.flMap.addView(mapView)
        mTencentMap = mapView.getMap()
        mTencentMap.uiSettings.isTiltGesturesEnabled = false
        mTencentMap.uiSettings.isRotateGesturesEnabled =false


        mTencentMap.mapType = TencentMap.MAP_TYPE_NORMAL

        mTencentMap.isBuilding3dEffectEnable = false
        // Location updates start only if both permissions are granted. If they are refused, the
        // activity finishes.
        PermissionUtil.requestPermissions(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ), {
                showLocationDot()
            }, {
                this.finish()
            })
    }

    private fun showLocationDot() {
        locationManager = TencentLocationManager.getInstance(this)
        locationRequest = TencentLocationRequest.create()
        locationRequest?.requestLevel = 3
        locationRequest?.isAllowGPS = true
        locationRequest?.setBackGroundMode(true)
        // Asks for a fix every 1000 ms, delivered to onLocationChanged on this activity.
        locationRequest?.interval = 1000
        locationManager?.requestLocationUpdates(locationRequest, this)
    }

    override fun initView() {
        // For example, 3725 seconds is shown as "1:02:05".
        binding.tvTime.text = second2Time(mSecond)
        binding.etPrice.setText(MeasureSetting().price.toString())

        // For AROUND_GROUND, the car width row appears only when a non-zero width is set. The
        // point count row is hidden and the speed row is shown.
        if(MeasureSetting().measureType==FixedPointActivity.MeasureType.AROUND_GROUND.value){
            if(MeasureSetting().carWidth!=0f){
                binding.llCarWidth.visibility=View.VISIBLE
                binding.tvCarWidth.text=MeasureSetting().carWidth.toString()
            }
            binding.llPointCount.visibility=View.GONE
            binding.llSpeed.visibility=View.VISIBLE
        }

        if(MeasureSetting().measureType==FixedPointActivity.MeasureType.REAL_TIME.value){
            binding.tvLengthLabel.text="距离（米）"
        }

        // Must run before the coroutine below, because draw uses mTencentMap, which is lateinit
        // and set inside initMap.
        initMap()

        lifecycleScope.launch {
            // The returned marker is the measured shape's center. Save refuses to proceed while it
            // is still null, which covers a click made before this coroutine finishes.
            centerMarker = myMapUtils.draw(
                this@FixedPointFinishActivity,
                mTencentMap,MeasureSetting().measureType,
                mLatLngList,
                MeasureSetting().carWidth.toDouble(),
                mSecond,
                false,
                true,
                "",
            )
            {
                    // The callback delivers area, perimeter and speed. They are kept in mArea and
                    // mPerimeter so the save handler can use them later.
                    area, perimeter,speed ->
                mPerimeter=perimeter
                mArea=area
                binding.tvPointCount.text = mLatLngList.size.toString()
                binding.tvArea.text = String.format("%.2f",area)
                binding.tvArea1.text = String.format("%.2f",area)
                binding.tvLength.text = String.format("%.2f",perimeter)
                // The money figure is the area times the configured unit price, e.g. 12.5 × 3.0
                // shown as "37.50".
                binding.tvMoney.text = String.format("%.2f",area*MeasureSetting().price)
                binding.tvSpeed.text = String.format("%.2f",speed)
            }
        }

        binding.ivDrawer.setOnClickListener {
            showCover = !showCover
            if (showCover) {
                binding.llCover.visibility = View.VISIBLE
            } else {
                binding.llCover.visibility = View.GONE
            }
        }
        binding.tvSave.setOnClickListener {



            var data= MeasureData()
            data.area=String.format("%.2f",mArea)
            data.perimeter=String.format("%.2f",mPerimeter)
            data.incomeAmount=MeasureSetting().price
            val json = Gson().toJson(mLatLngList)
            data.mapData=json
            data.measureTime=mSecond
            // The device MAC is required for the record, so saving is blocked with a retry toast
            // while no BLE device is connected.
            if (MainActivity.bluetoothUtils.mBleDevice==null){
                ToastUtil.show("请稍后重试")
                return@setOnClickListener
            }
            data.measuringEquipmentNum=MainActivity.bluetoothUtils.mBleDevice!!.mac
            data.measurementType=MeasureSetting().measureType
            data.slope=MeasureSetting().slope
            if (centerMarker == null) {
                ToastUtil.show("请稍后重试")
                return@setOnClickListener
            }
            // The center coordinates come from the marker's options, which are already known to be
            // set because of the null check above.
            data.centerLatitude=centerMarker?.options?.position?.latitude!!
            data.centerLongitude=centerMarker?.options?.position?.longitude!!
            data.remark=binding.etRemark.text.toString()
            data.vehicleMargin=MeasureSetting().carWidth
            // mStartTime is set only by open(). The full timestamp becomes createTime, and its
            // date part becomes groupByTime for grouping records by day.
            data.createTime=mStartTime!!.format("yyyy-MM-dd HH:mm:ss")
            data.groupByTime=mStartTime!!.format("yyyy-MM-dd")

            viewModel.submit(data)
        }

    }


    /**
     * Each valid fix removes the previous position marker and adds a new one, so at most one
     * position marker is on the map at a time. Fixes with latitude exactly 0.0 are ignored.
     */
    override fun onLocationChanged(location: TencentLocation?, error: Int, reason: String?) {
        if (error == TencentLocation.ERROR_OK) {
            // 定位成功
            if (location!!.latitude != 0.0) {
                val newLocation = Location(location.provider)
                myMarker?.remove()
                myMarker = mTencentMap.addMarker(
                    MarkerOptions(
                        LatLng(
                            location.latitude, location.longitude
                        )
                    )
                )

                if (isFirst) {
                    mTencentMap.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                location.latitude, location.longitude
                            ), 17f
                        )
                    )
                    isFirst = false
                }

                newLocation.latitude = location.latitude
                newLocation.longitude = location.longitude
                newLocation.accuracy = location.accuracy
                newLocation.bearing = location.bearing
            }
        }
    }

    override fun onStatusUpdate(name: String?, status: Int, desc: String?) {

    }

    /**
     * These callbacks forward the activity lifecycle to mapView, which initMap creates. Each one
     * assumes initMap has already run.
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

    /**
     * Location updates are removed before the map view is destroyed, so no further fixes reach
     * this listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        locationManager?.removeUpdates(this)
        locationManager = null
        mapView.onDestroy()
    }

    /**
     * Splits the seconds into hours, minutes and seconds. Minutes and seconds are zero-padded to
     * two digits, while hours are not padded or capped. For example, 3725 gives sec 5, min
     * (3720/60)%60 = 2 and h (3725-5-120)/3600 = 1, which makes "1:02:05". For 0 the result is
     * "0:00:00".
     */
    private fun second2Time(value: Int): String {
        var result: String
        val h: Int
        val min: Int
        val sec: Int
        sec = value % 60
        min = (value - sec) / 60 % 60
        h = (value - sec - min * 60) / 3600
        result = "$h:"
        min.let{
            result += (if (min > 9) min else "0$min").toString() + ":"
        }
        sec?.let {
            result += if (sec > 9) sec else "0$sec"
        }
        return result
    }

}
