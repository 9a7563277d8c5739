/*
 * Main screen of a field-area measuring app: it lets the user pick one of three measurement modes,
 * enter a vehicle width, and start a measurement. The start button posts a MeasureStartEvent that
 * start() receives; start() checks the Bluetooth device and the hdop value held on MainActivity,
 * and toStart() validates the chosen mode before opening FixedPointActivity. The mode, width and
 * person/vehicle flag are written through a new MeasureSetting() at every access. Two endless
 * coroutines animate the connection label and blink the connect button while no device is
 * attached.
 */
package com.valsavex.cemuyi.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.ListPopupWindow
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SPUtils
import com.ice.framework.base.BaseFragment
import com.ice.framework.base.BaseViewModel
import com.ice.framework.extend.load
import com.orhanobut.logger.Logger
import com.valsavex.cemuyi.R
import com.valsavex.cemuyi.adapter.PatternAdapter
import com.valsavex.cemuyi.api.Api
import com.valsavex.cemuyi.databinding.FragmentMainBinding
import com.valsavex.cemuyi.entity.MeasureSetting
import com.valsavex.cemuyi.entity.server.CarItemRes
import com.valsavex.cemuyi.event.MeasureStartEvent
import com.valsavex.cemuyi.page.FixedPointActivity
import com.valsavex.cemuyi.page.MainActivity
import com.valsavex.cemuyi.page.MyCarListActivity
import com.valsavex.cemuyi.page.RuleActivity
import com.valsavex.cemuyi.popup.AlertPopup
import com.valsavex.cemuyi.popup.ConnectPopup
import com.valsavex.cemuyi.popup.MeasureSettingPopup
import com.valsavex.cemuyi.utils.ToastUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainFragment : BaseFragment<BaseViewModel, FragmentMainBinding>() {
    /**
     * Its selectPosition is the current mode index (0 to 2); the mode-name click handler also
     * reads it to decide whether the drop-down may open.
     */
    private val patternAdapter: PatternAdapter = PatternAdapter()
    override fun initViewModel() = BaseViewModel::class.java

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMainBinding {
        return FragmentMainBinding.inflate(inflater, container, false)
    }

    /**
     * Runs on the main thread for each CarItemRes posted on the bus and shows that machine's image
     * and name in the header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chooseCar(carItemRes: CarItemRes) {
        binding.ivLogo.load(requireContext(), carItemRes.agriculturalMachineryImg)
        binding.tvName.text = carItemRes.agriculturalMachineryName
    }

    /**
     * Gate on hdop: with no device it opens the connect popup through the connect row's click
     * handler; above 10 up to 99 it only toasts; from 2 to 10 inclusive it asks for confirmation
     * first. For example, 50 toasts, 10 asks, and 1.5 starts at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun start(measureStartEvent: MeasureStartEvent) {
        if (MainActivity.bluetoothUtils.mBleDevice == null) {
            binding.llConnect.callOnClick()
            return
        }
        if (MainActivity.hdop > 10f && MainActivity.hdop <= 99f) {
            ToastUtil.show(context!!, "正在定位中，请稍后")
            return
        }
        if (MainActivity.hdop in 2.0..10.0) {
            val popup = AlertPopup(requireActivity())
            popup.binding.tvTitle.text = "提示"
            popup.binding.tvMessage.text = "定位精度偏低，如果开始测亩，误差较大！确认现在开始测量吗？"
            popup.setOnOkListener {
                toStart()
                popup.dismiss()
            }
            popup.show(binding.root)
            return
        }
        toStart()
    }

    /**
     * 按测量模式校验后打开测量页面
     */
    private fun toStart() {
        // Around-ground mode is split into manual and vehicle by the displayed pattern name, not
        // by the isPerson flag.
        if (MeasureSetting().measureType == FixedPointActivity.MeasureType.AROUND_GROUND.value) {
            if (binding.tvPatternName.text.toString().trim() == "人工绕地模式") {
                FixedPointActivity.open(requireContext())
            } else { //车载模式，不能输入为0，为空
                // The width is stored before it is checked, so a rejected entry still leaves 0 in
                // the setting. For example, "abc" stores 0f and then shows the toast.
                MeasureSetting().carWidth =
                    binding.etCarWidth.text.toString().trim().let { if (it.isEmpty()) 0f else it.toFloatOrNull() ?: 0f }
                // Vehicle mode rejects a blank, zero or non-numeric width.
                if (binding.etCarWidth.text.isBlank() || (binding.etCarWidth.text.toString()
                        .toFloatOrNull() ?: 0f) == 0f
                ) {
                    ToastUtil.show(context!!, "请输入车载幅宽")
                    return
                }
                MainActivity.playAudio(requireContext(), R.raw.g_9_go)
                FixedPointActivity.open(requireContext())
            }

        } else if (MeasureSetting().measureType == FixedPointActivity.MeasureType.REAL_TIME.value) {
            // Real-time mode applies the same width rule as vehicle around-ground mode but plays
            // no start audio.
            MeasureSetting().carWidth =
                binding.etCarWidth.text.toString().trim().let { if (it.isEmpty()) 0f else it.toFloatOrNull() ?: 0f }
            if (binding.etCarWidth.text.isBlank() || (binding.etCarWidth.text.toString()
                    .toFloatOrNull() ?: 0f) == 0f
            ) {
                ToastUtil.show(context!!, "请输入车载幅宽")
                return
            }
            FixedPointActivity.open(requireContext())
        } else if (MeasureSetting().measureType == FixedPointActivity.MeasureType.FIXED_POINT.value) {
            FixedPointActivity.open(requireContext())
        }

    }

    override fun initView() {
        //刷新按钮上的文本
        lifecycleScope.launch {
            // Progress dots: one dot is appended each second while connected, and the label is
            // cleared once it has six, so it cycles "", ".", … "......", "". The loop stops only
            // when lifecycleScope is cancelled.
            while (true) {
                delay(1000)
                if (MainActivity.bluetoothUtils.mBleDevice != null) {
                    if (binding.tvStarEnd.text.length < 6) {
                        binding.tvStarEnd.text = binding.tvStarEnd.text.toString() + "."
                    } else {
                        binding.tvStarEnd.text = ""
                    }
                }
            }
        }
        lifecycleScope.launch {
            // While disconnected, the connect row shows for about 1 s and then hides for 0.5 s;
            // while connected it stays in its last state, which is visible.
            while (true) {
                if (MainActivity.bluetoothUtils.mBleDevice == null) {
                    delay(1000)
                    binding.llConnect.visibility = View.INVISIBLE
                    delay(500)
                    binding.llConnect.visibility = View.VISIBLE
                } else {
                    //已连接时不闪烁
                    delay(1000)
                }
            }
        }
        MeasureSetting().isPerson = true
        //车载幅宽 默认1.0
        Logger.d(MeasureSetting().carWidth)
        // The initial width comes from the "carWidth" SPUtils entry, or 1.0 when that entry is
        // absent.
        binding.etCarWidth.setText(SPUtils.getInstance().getFloat("carWidth", 1.0f).toString())
        binding.etCarWidth.setOnClickListener {
            binding.etCarWidth.setText("0")
        }
        //拿到焦点后,清空EditText
        binding.etCarWidth.setOnFocusChangeListener { v, hasFocus ->
            if (binding.etCarWidth.isFocused) {
                binding.etCarWidth.setText("")
            } else {
                if (binding.etCarWidth.text.toString()
                        .trim()
                        .isBlank()
                ) {
                    binding.etCarWidth.setText("1.0")
                } else if ((binding.etCarWidth.text.toString().trim().toFloatOrNull() ?: 0f) < 1.0f) {
                    binding.etCarWidth.setText("1.0")
                }
                MeasureSetting().carWidth =
                    binding.etCarWidth.text.toString().trim().let { if (it.isEmpty()) 0f else it.toFloat() }
            }
            // This is re-registered on every focus change. Clearing focus sends control into the
            // normalise-and-store branch above.
            binding.saveBn.setOnClickListener {
                binding.etCarWidth.clearFocus()
            }
        }
        // Applies the same normalisation when the keyboard action fires, and returns true to
        // consume the action.
        binding.etCarWidth.setOnEditorActionListener { v, actionId, event ->
            if (binding.etCarWidth.text.toString()
                    .trim()
                    .isBlank()
            ) {
                binding.etCarWidth.setText("1.0")
            } else if ((binding.etCarWidth.text.toString().trim().toFloatOrNull() ?: 0f) < 1.0f) {
                binding.etCarWidth.setText("1.0")
            }
            MeasureSetting().carWidth =
                binding.etCarWidth.text.toString().trim().let { if (it.isEmpty()) 0f else it.toFloat() }
            true
        }
        initPattern()
        // measureType minus one maps the stored mode onto adapter positions 0 to 2. This overrides
        // the 0 set in initPattern, so it must come after that call.
        patternAdapter.selectPosition = MeasureSetting().measureType - 1
        //初始化时自动切换选项
        switchMeasureType(MeasureSetting().measureType - 1, true)
        binding.tvChange.setOnClickListener {
            val context = requireContext()
            context.startActivity(Intent(context, MyCarListActivity::class.java))
        }

        binding.llSetting.setOnClickListener {
            val measureSettingPopup = MeasureSettingPopup(requireActivity())
            measureSettingPopup.show(binding.root)
        }
        //使用说明
        binding.llIntroduce.setOnClickListener {
            RuleActivity.open(requireContext(), Api.ProtocolType.OPERATIONINSTRUCTION)
        }
        //开始测量
        binding.ivStart.setOnClickListener {
            // Start goes through the bus rather than calling start() directly, so any subscriber
            // to MeasureStartEvent runs the same checks.
            EventBus.getDefault().post(MeasureStartEvent())
        }
        //连接状态点击
        ClickUtils.expandClickArea(binding.llConnect, 20)
        binding.llConnect.setOnClickListener {
            val connectPopup = ConnectPopup(requireActivity())
            connectPopup.onOkListener = {
                connectPopup.dismiss()
            }
            connectPopup.show(binding.root)
        }
        initSwitchAroundMode()
    }

    /**
     * 初始化切换人工绕地,车载绕地的下拉菜单
     */
    private fun initSwitchAroundMode() {
        // Item position 0 is manual (isPerson true) and 1 is vehicle. The list text is also copied
        // into tvPatternName, which toStart compares against.
        val list = arrayListOf("人工绕地模式", "车载绕地模式")
        val adapter =
            ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, list)
        val listPopupWindow: ListPopupWindow = ListPopupWindow(requireContext())
        listPopupWindow.setAdapter(adapter)
        listPopupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        listPopupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        listPopupWindow.anchorView = binding.llPattern
        // Non-modal, so touches outside the list still reach the underlying views.
        listPopupWindow.setModal(false)
        listPopupWindow.setOnItemClickListener { parent, view, position, id ->
            initRequirement()
            binding.ivArrowDown.visibility = View.VISIBLE
            when (position) {
                0 -> {
                    MeasureSetting().isPerson = true
                    binding.tvNotNeedData.visibility = View.VISIBLE
                }
                1 -> {
                    MeasureSetting().isPerson = false
                    binding.llCarWidthInput.visibility = View.VISIBLE
                }
            }
            binding.tvPatternName.text = list[position]
            listPopupWindow.dismiss()
        }
        ClickUtils.expandClickArea(binding.tvPatternName, 20)
        binding.tvPatternName.setOnClickListener {
            // The sub-mode drop-down is offered only in around-ground mode (position 0).
            if (patternAdapter.selectPosition != 0) {
                return@setOnClickListener
            }
            listPopupWindow.show()
        }
    }

    /**
     * 隐藏模式相关的视图，并恢复为人工模式
     */
    private fun initRequirement() {
        // This gives every mode switch a clean baseline: all mode-specific views are hidden and
        // the manual flag is restored. Callers then show only what their mode needs.
        binding.tvNotNeedData.visibility = View.GONE
        binding.llCarWidthInput.visibility = View.GONE
        binding.ivArrowDown.visibility = View.GONE
        MeasureSetting().isPerson = true
    }

    private fun initPattern() {
        // Three columns, so the three mode entries sit in one row.
        binding.recyclerPattern.layoutManager = GridLayoutManager(requireActivity(), 3, RecyclerView.VERTICAL, false)
        patternAdapter.list = arrayListOf("绕地模式", "实时模式", "定点模式")
        binding.recyclerPattern.adapter = patternAdapter
        // Position 0 is a placeholder until initView sets the stored mode.
        patternAdapter.selectPosition = 0
        patternAdapter.onItemClickListener = { position ->
            switchMeasureType(position, false)
        }
    }

    /**
     * 切换测量模式
     */
    private fun switchMeasureType(position: Int, isAuto: Boolean = false) {
        // Case 0 always resets to manual around-ground; the vehicle variant is reachable only
        // through the drop-down. Position 1 alone shows the width input, while positions 0 and 2
        // show the no-input notice.
        initRequirement()
        when (position) {
            0 -> {
                binding.tvPatternName.text = "人工绕地模式"
                binding.tvNotNeedData.visibility = View.VISIBLE
                binding.ivArrowDown.visibility = View.VISIBLE
                MeasureSetting().measureType = FixedPointActivity.MeasureType.AROUND_GROUND.value
                if (!isAuto) {
                    MainActivity.playAudio(requireContext(), R.raw.around)
                }
            }
            1 -> {
                binding.tvPatternName.text = "实时模式"
                binding.llCarWidthInput.visibility = View.VISIBLE
                MeasureSetting().measureType = FixedPointActivity.MeasureType.REAL_TIME.value
                if (!isAuto) {
                    MainActivity.playAudio(requireContext(), R.raw.realtime)
                }
            }
            2 -> {
                binding.tvPatternName.text = "定点模式"
                binding.tvNotNeedData.visibility = View.VISIBLE
                MeasureSetting().measureType = FixedPointActivity.MeasureType.FIXED_POINT.value
                if (!isAuto) {
                    MainActivity.playAudio(requireContext(), R.raw.point)
                }
            }
        }
    }

    override fun initData() {
    }

    override fun initObserver() {
    }

}
