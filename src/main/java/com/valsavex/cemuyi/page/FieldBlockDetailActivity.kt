/*
 * Shows one saved field-block measurement. The remote id comes from the intent extras, the view
 * model loads the record, and the observer draws the outline on a Tencent map and fills a list
 * with area, price, income, length, slope, remark and time. Deleting takes two steps: a confirm
 * popup, then an operation-password popup whose OK handler sends the id and password to the view
 * model. deleteRes then either closes the page or offers a retry or phone verification. mapView is
 * lateinit and set only in initView, so initView must run before any lifecycle override below
 * touches it.
 */
package com.valsavex.cemuyi.page

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.NetworkUtils
import com.ice.framework.base.BaseActivity
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.MapView
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.TencentMapOptions
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.valsavex.cemuyi.R
import com.valsavex.cemuyi.adapter.FieldBlockDataAdapter
import com.valsavex.cemuyi.databinding.ActivityFieldBlockDetailBinding
import com.valsavex.cemuyi.popup.AlertPopup
import com.valsavex.cemuyi.popup.InputOptionPasswordPopup
import com.valsavex.cemuyi.utils.MyMapUtils
import com.valsavex.cemuyi.utils.ToastUtil
import com.valsavex.cemuyi.viewmodel.FieldBlockDetailActivityVM
import kotlinx.coroutines.launch
import splitties.bundle.BundleSpec
import splitties.bundle.bundle
import splitties.bundle.putExtras
import splitties.bundle.withExtras

/**
 * 地块详情
 */
class FieldBlockDetailActivity : BaseActivity<FieldBlockDetailActivityVM, ActivityFieldBlockDetailBinding>() {

    /**
     * Typed bundle key for the record id. open writes it, and initView reads it twice: once to
     * load the record and once to delete it.
     */
    object ExtrasSpec : BundleSpec() {
        var mRemoteId by bundle<Long>()
    }

    /**
     * Assigned from mapView.map in initView. The fieldBlockMapItem observer draws on it, so data
     * must not arrive before initView has run.
     */
    internal lateinit var mTencentMap: TencentMap
    private lateinit var mapView: MapView

    internal val myMapUtils: MyMapUtils = MyMapUtils()

    /**
     * Lazy, so there is one popup per activity. Its onOkListener is set once in initView, and the
     * retry path re-shows the same popup with that handler still attached.
     */
    internal val inputOptionPasswordPopup: InputOptionPasswordPopup by lazy {
        InputOptionPasswordPopup(this)
    }

    /**
     * Its list is replaced every time a drawing finishes, so reloading shows fresh rows rather
     * than appending to old ones.
     */
    internal val fieldBlockDataAdapter = FieldBlockDataAdapter()

    override fun initViewBinding(): ActivityFieldBlockDetailBinding {
        return ActivityFieldBlockDetailBinding.inflate(layoutInflater)
    }

    override fun initViewModel(): Class<FieldBlockDetailActivityVM> {
        return FieldBlockDetailActivityVM::class.java
    }

    override fun initObserver() {
        //删除结果
        viewModel.deleteRes.observe(this) {
            // Any false result is treated as a wrong password. A fresh AlertPopup is built each
            // time, offering retry or phone verification.
            if (it) {
                ToastUtil.showSuccess(this, "删除成功")
                finish()
            } else {
                //操作密码错误
                val passwordErrorPopup = AlertPopup(this)
                passwordErrorPopup.binding.tvMessage.text = "操作密码错误，请重试"
                passwordErrorPopup.binding.tvOk.text = "重试"
                // Retry re-shows the password popup, whose OK handler again calls deleteById with
                // the same id.
                passwordErrorPopup.setOnOkListener {
                    passwordErrorPopup.dismiss()
                    //密码错误，继续输入密码
                    inputOptionPasswordPopup.show(binding.root)
                }
                //忘记密码，验证手机
                passwordErrorPopup.binding.tvCancel.text = "忘记密码"
                passwordErrorPopup.binding.tvCancel.setOnClickListener {
                    passwordErrorPopup.dismiss()
                    //验证手机号码
                    startActivity(Intent(this, VerifyMobileActivity::class.java))
                }
                passwordErrorPopup.show(binding.root)
            }
        }
        // Each record runs one drawing inside a coroutine tied to the activity's lifecycle.
        // mapData must be a JSON array of LatLng objects, and vehicleMargin and measureTime are
        // converted to Double and Int for the draw helper.
        viewModel.fieldBlockMapItem.observe(this) {
            lifecycleScope.launch {
                //绘制地块
                val marker =
                    myMapUtils.draw(
                        this@FieldBlockDetailActivity,
                        mTencentMap,
                        it.measurementType,
                        JSON.parseArray(it.mapData, LatLng::class.java),
                        it.vehicleMargin.toDouble(),
                        it.measureTime.toInt(),
                        serverArea = it.area.toString()
                    ) { area, length, speed ->
                        //绘制完成后展示面积、周长或距离等数据
                        binding.recycler.layoutManager =
                            LinearLayoutManager(this@FieldBlockDetailActivity, LinearLayoutManager.VERTICAL, false)
                        // Rows are built inside the draw callback because area and length come
                        // from the drawing, not the server. For example, area 2.5 with
                        // incomeAmount 300 gives "2.50亩" and "750.00元". The size row says distance
                        // for REAL_TIME measurements and perimeter otherwise.
                        fieldBlockDataAdapter.list =
                            arrayListOf(
                                FieldBlockDataAdapter.Item(R.mipmap.icon_area, "面积", "${String.format("%.2f", area)}亩"),
                                FieldBlockDataAdapter.Item(R.mipmap.icon_price, "单位", "${it.incomeAmount}元/亩"),
                                FieldBlockDataAdapter.Item(R.mipmap.icon_area, "收入", "${String.format("%.2f", it.incomeAmount.toFloat() * area)}元"),
                                FieldBlockDataAdapter.Item(
                                    R.mipmap.icon_size,
                                    if (it.measurementType == FixedPointActivity.MeasureType.REAL_TIME.value) "距离" else "周长",
                                    "${String.format("%.2f", length)}米"
                                ),
                                FieldBlockDataAdapter.Item(R.mipmap.icon_range, "坡度", "${String.format("%.2f", it.slope)}度"),
                                FieldBlockDataAdapter.Item(R.mipmap.icon_remark, "备注", it.remark),
                                FieldBlockDataAdapter.Item(R.mipmap.icon_clock, "测量时间", it.createTime)
                            )
                        binding.recycler.adapter = fieldBlockDataAdapter
                    }
                // With no marker the camera is left alone. Otherwise it centres on the marker at
                // zoom 16.
                if (marker != null) {
                    mTencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.options.position, 16f))
                }
            }
        }
    }

    override fun initView() {
        //地图选项，开启离线地图
        val options = TencentMapOptions()
        // Offline maps must be enabled in the options before the MapView is constructed, because
        // the options are passed to its constructor.
        options.setOfflineMapEnable(true)
        //地图控件
        mapView = MapView(this, options)
        binding.flMap.addView(mapView)
        mTencentMap = mapView.map
        //不允许倾斜手势
        mTencentMap.uiSettings.isTiltGesturesEnabled = false
        //不允许旋转手势
        mTencentMap.uiSettings.isRotateGesturesEnabled = false

        //获取传递过来的参数
        withExtras(ExtrasSpec) {
            //是否有网络，有网络才显示删除
            binding.tvDelete.visibility = if (NetworkUtils.isConnected()) View.VISIBLE else View.GONE
            // Delete is shown only if the network is connected at this moment; it is not updated
            // later. The load is started after mTencentMap is assigned, so the observer has a map
            // to draw on.
            viewModel.getInfo(mRemoteId)
        }
        //输入操作密码后删除
        inputOptionPasswordPopup.onOkListener = {
            inputOptionPasswordPopup.dismiss()
            withExtras(ExtrasSpec) {
                // Here it is the password entered in the popup. The id is read again from the
                // extras.
                viewModel.deleteById(mRemoteId, it)
            }
        }
        //删除
        binding.tvDelete.setOnClickListener {
            val alertPopup = AlertPopup(this)
            alertPopup.binding.tvTitle.text = "提示"
            alertPopup.binding.tvMessage.text = "是否确认删除本条测量记录"
            alertPopup.setOnOkListener {
                alertPopup.dismiss()
                //弹出输入框输入操作密码
                inputOptionPasswordPopup.show(binding.root)
            }
            alertPopup.show(binding.root)
        }
    }

    /**
     * Empty; loading is started in initView instead.
     */
    override fun initData() {

    }

    /**
     * This and the following overrides forward each lifecycle step to mapView, after the
     * superclass call.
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
        mapView.onDestroy()
    }

    companion object {
        /**
         * Builds the intent with the id in ExtrasSpec. This is the only caller shown that supplies
         * mRemoteId.
         */
        fun open(
            context: Context,
            remoteId: Long
        ) {
            val intent = Intent(context, FieldBlockDetailActivity::class.java).apply {
                putExtras(ExtrasSpec) {
                    mRemoteId = remoteId
                }
            }
            context.startActivity(intent)
        }
    }
}
