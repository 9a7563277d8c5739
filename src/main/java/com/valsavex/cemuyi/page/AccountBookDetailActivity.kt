/*
 * Shows one saved measurement record on a Tencent map and lets the user delete it after entering
 * an operation password. open() stores the record id and measurement id in the intent. initView
 * builds the map and then asks the view model to load the record. The fieldBlockMapItem observer
 * draws the shape and fills in the figures. The delete path goes from a confirm popup to the
 * password popup, then deleteById, and ends in the deleteRes observer. mapView is lateinit and the
 * lifecycle overrides forward to it, so initView must have run before onStart.
 */
package com.valsavex.cemuyi.page

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.ice.framework.base.BaseActivity
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.MapView
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.TencentMapOptions
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.valsavex.cemuyi.databinding.ActivityAccountBookDetailBinding
import com.valsavex.cemuyi.event.DeleteMeasureDataEvent
import com.valsavex.cemuyi.popup.AlertPopup
import com.valsavex.cemuyi.popup.InputOptionPasswordPopup
import com.valsavex.cemuyi.utils.MyMapUtils
import com.valsavex.cemuyi.utils.ToastUtil
import com.valsavex.cemuyi.viewmodel.AccountBookDetailActivityVM
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import splitties.bundle.BundleSpec
import splitties.bundle.bundle
import splitties.bundle.putExtras
import splitties.bundle.withExtras

class AccountBookDetailActivity :
    BaseActivity<AccountBookDetailActivityVM, ActivityAccountBookDetailBinding>() {

    /**
     * Two Long intent extras: mId identifies the record for deletion and mMeasureId identifies the
     * measurement to load and draw.
     */
    object ExtrasSpec : BundleSpec() {
        var mId: Long by bundle()
        var mMeasureId: Long by bundle()
    }


    /**
     * Created once and reused by both the delete button and the retry button, so the onOkListener
     * set in initView applies to every showing.
     */
    private val inputOptionPasswordPopup by lazy {
        InputOptionPasswordPopup(this@AccountBookDetailActivity)
    }

    private lateinit var mapView: MapView
    private lateinit var mTencentMap: TencentMap
    private val myMapUtils = MyMapUtils()

    /**
     * Starts true, so the first tap on ivDrawer hides llCover and the next tap shows it again.
     */
    private var showCover = true

    override fun initViewBinding(): ActivityAccountBookDetailBinding {
        return ActivityAccountBookDetailBinding.inflate(layoutInflater)
    }

    override fun initObserver() {

        // A true result posts DeleteMeasureDataEvent so subscribers can react before this screen
        // closes.
        viewModel.deleteRes.observe(this) {
            if (it) {
                EventBus.getDefault().post(DeleteMeasureDataEvent())
                ToastUtil.showSuccess(this@AccountBookDetailActivity, "删除成功")
                finish()
            } else {
                // 密码错误
                val alertPopup = AlertPopup(this)
                alertPopup.binding.tvMessage.text = "操作密码错误，请重试"
                alertPopup.binding.tvOk.text = "重试"
                alertPopup.setOnOkListener {
                    alertPopup.dismiss()
                    // Retry reopens the same password popup, whose listener calls deleteById again
                    // with the new password.
                    inputOptionPasswordPopup.show(binding.root)
                }
                alertPopup.binding.tvCancel.text = "忘记密码"
                alertPopup.binding.tvCancel.setOnClickListener {
                    alertPopup.dismiss()
                    // Opens VerifyMobileActivity without finishing this screen, so back returns
                    // here.
                    this@AccountBookDetailActivity.startActivity(Intent(this@AccountBookDetailActivity, VerifyMobileActivity::class.java))
                }
                alertPopup.show(binding.root)
            }
        }

        viewModel.fieldBlockMapItem.observe(this) {

            // mapData holds a JSON array that is parsed into LatLng points, and its size is later
            // shown as the point count.
            val list = JSON.parseArray(it.mapData, LatLng::class.java)
            // Runs in lifecycleScope, so the work is cancelled when the activity is destroyed.
            lifecycleScope.launch {
                val marker = myMapUtils.draw(
                    this@AccountBookDetailActivity,
                    mTencentMap,
                    it.measurementType,
                    list,
                    it.vehicleMargin.toDouble(),
                    it.measureTime.toInt(),
                    serverArea = it.area.toString()
                ) {area, length, speed ->
                    binding.tvTime.text = second2Time(it.measureTime.toInt())
                    binding.etPrice.setText(it.incomeAmount)
                    // For AROUND_GROUND, vehicle width appears only when it is non-zero, and the
                    // point count row is swapped for the speed row.
                    if (it.measurementType == FixedPointActivity.MeasureType.AROUND_GROUND.value) {
                        if (it.vehicleMargin != 0F) {
                            binding.llCarWidth.visibility = View.VISIBLE
                            binding.tvCarWidth.text = "${it.vehicleMargin}"
                        }
                        binding.llPointCount.visibility = View.GONE
                        binding.llSpeed.visibility = View.VISIBLE
                    }

                    if (it.measurementType == FixedPointActivity.MeasureType.REAL_TIME.value) {
                        binding.tvLengthLabel.text = "距离（米）"
                    }
                    binding.tvPointCount.text = "${list.size}"
                    binding.tvArea.text = String.format("%.2f", area)
                    binding.tvArea1.text = String.format("%.2f", area)
                    binding.tvLength.text = String.format("%.2f", length)
                    // incomeAmount is a string rate per unit of area. For example, area 2.5 with
                    // "40" shows 100.00. An empty or non-numeric rate counts as 0.
                    binding.tvMoney.text = String.format("%.2f", area * (it.incomeAmount.toFloatOrNull() ?: 0f))
                    binding.tvSpeed.text = String.format("%.2f", speed)
                    binding.etRemark.setText(it.remark)
                }
                // When a marker comes back, the camera centres on it at zoom 16.7. When it is
                // null, the view stays where it was.
                if (marker != null) {
                    mTencentMap.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            marker.options.position,
                            16.7f
                        )
                    )
                }
            }

        }


    }

    /**
     * Formats seconds as h:mm:ss, with minutes and seconds padded and hours not padded. For
     * example, 3725 gives second 5, minute 62 % 60 = 2, t2 = 3725 − 120 = 3605 and h = (3605 − 5)
     * / 3600 = 1, so the result is "1:02:05".
     */
    private fun second2Time(s: Int): String {
        val second = s % 60; //秒
        val t = s - second; // 剩余秒 秒
        val minute = t / 60 % 60; // 分钟
        val t2 = s - minute * 60;  // 剩余秒 分钟
        val h = (t2 - second) / 3600; //小时
        return "$h:${if (minute > 9) minute else "0$minute"}:${if (second > 9) second else "0$second"}"
    }

    private fun initMap() {
        val option = TencentMapOptions()
        // Offline tiles are enabled, and tilt and rotate gestures are disabled so the map stays
        // flat.
        option.setOfflineMapEnable(true)
        mapView = MapView(this, option)
        binding.flMap.addView(mapView)
        mTencentMap = mapView.map
        mTencentMap.uiSettings.isTiltGesturesEnabled = false
        mTencentMap.uiSettings.isRotateGesturesEnabled = false
        mTencentMap.mapType = TencentMap.MAP_TYPE_NORMAL
        mTencentMap.isBuilding3dEffectEnable = false
        // The record is requested only after mTencentMap is assigned, because the
        // fieldBlockMapItem observer draws on it.
        withExtras(ExtrasSpec) {
            viewModel.getInfo(mMeasureId)
        }
    }

    override fun initData() {

    }

    override fun initView() {
        initMap()

        // The entered password goes to deleteById as oldPassword together with mId from the
        // extras.
        inputOptionPasswordPopup.onOkListener = { oldPassword ->
            inputOptionPasswordPopup.dismiss()
            withExtras(ExtrasSpec) {
                viewModel.deleteById(mId, oldPassword)
            }
        }

        // Deletion takes two steps: first this confirmation, then the password popup.
        binding.tvDelete.setOnClickListener {

            val popup = AlertPopup(this)
            popup.binding.tvTitle.text = "提示"
            popup.binding.tvMessage.text = "是否确认删除本条账本记录"
            popup.setOnOkListener {
                popup.dismiss()
                inputOptionPasswordPopup.show(binding.root)
            }
            popup.show(binding.root)
        }

        binding.ivDrawer.setOnClickListener {
            showCover = !showCover
            if (showCover) {
                binding.llCover.visibility = View.VISIBLE
            } else {
                binding.llCover.visibility = View.GONE
            }
        }
    }


    /**
     * Each lifecycle override forwards to mapView after calling super.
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


    override fun initViewModel(): Class<AccountBookDetailActivityVM> =
        AccountBookDetailActivityVM::class.java

    companion object {

        /**
         * Starts the screen with both ids. For example, open(ctx, 5, 12) deletes record 5 and
         * draws measurement 12.
         */
        fun open(context: Context, id: Long, measureId: Long) {
            context.startActivity(
                Intent(
                    context,
                    AccountBookDetailActivity::class.java
                ).apply {
                    putExtras(ExtrasSpec) {
                        mId = id
                        mMeasureId = measureId
                    }
                }
            )
        }

    }
}
