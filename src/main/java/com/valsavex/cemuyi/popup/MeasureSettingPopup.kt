/*
 * Shows a full-screen dimmed popup for editing measurement settings: voice and keep-screen-on
 * toggles, a map type choice, and the slope, mu value and price fields. The constructor builds the
 * views from a MeasureSetting created in initView. initOption1 and initOption2 must run after that
 * object exists, because they read its flags and map type. OK copies the toggles, the selected map
 * type and the parsed fields back into it, posts a MeasureSettingEvent on the default EventBus and
 * closes. Cancel or a tap on the dim area closes the popup without writing anything.
 */
package com.valsavex.cemuyi.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsavex.cemuyi.R
import com.valsavex.cemuyi.adapter.SettingOption2Adapter
import com.valsavex.cemuyi.adapter.SettingOptionAdapter
import com.valsavex.cemuyi.databinding.PopupMeasureSettingBinding
import com.valsavex.cemuyi.entity.MeasureSetting
import com.valsavex.cemuyi.event.MeasureSettingEvent
import org.greenrobot.eventbus.EventBus
import kotlin.math.roundToInt

@SuppressLint("SetTextI18n")
class MeasureSettingPopup(private val activity: Activity) : PopupWindow(activity) {

    /**
     * Inflated on first access, which is the contentView assignment in init, so every later
     * binding use touches the same view tree.
     */
    val binding by lazy { PopupMeasureSettingBinding.inflate(LayoutInflater.from(activity)) }

    /**
     * The object this popup edits; initView creates it before the option lists read its values.
     */
    private lateinit var measureSetting: MeasureSetting

    /**
     * Holds the auto-slope choice until OK writes it back; initView replaces the value with
     * measureSetting.autoSlope.
     */
    private var autoSlope = false

    /**
     * Holds two toggles in a fixed order, voice at index 0 and keep screen on at index 1; OK reads
     * them by those indexes.
     */
    private lateinit var adapter1: SettingOptionAdapter
    private lateinit var adapter2: SettingOption2Adapter

    init {
        contentView = binding.root

        // The root fills the screen, so a tap anywhere outside llContent reaches this listener and
        // closes the popup.
        contentView.setOnClickListener {
            dismiss()
        }

        // On until initView reads the saved setting.
        autoSlope = true

        initView()

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        // Being focusable lets the EditText fields take keyboard input and lets Back dismiss the
        // popup.
        isFocusable = true
        // Translucent black (alpha 0x55) over the whole window dims the activity underneath.
        setBackgroundDrawable(ColorDrawable(0x55000000))

    }

    @SuppressLint("SetTextI18n")
    private fun initView() {

        measureSetting = MeasureSetting()



        // Consume clicks so taps inside the content don't dismiss the popup
        binding.llContent.setOnClickListener {

        }

        binding.tvCancel.setOnClickListener {
            dismiss()
        }

        binding.etPrice.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Focusing the price field wipes it, so a user who leaves it empty saves 0 on OK.
                binding.etPrice.setText("")
            }
        }

        autoSlope = measureSetting.autoSlope

        initAuto()

        binding.etSlope.setText("${measureSetting.slope}")

        binding.etMuValue.setText("${measureSetting.muValue}")

        binding.etPrice.setText("${measureSetting.price}")


        initOption1()
        initOption2()

        binding.tvOk.setOnClickListener {

            // selectPosition indexes adapter2.list; the stored value is the type's title, the same
            // string initOption2 matches against.
            measureSetting.mapType = adapter2.list[adapter2.selectPosition].type.title
            measureSetting.keepScreenOn = adapter1.list[1].checked
            measureSetting.enableVoice = adapter1.list[0].checked
            measureSetting.autoSlope = autoSlope
            // An empty field, or one that is not a number (such as "."), is saved as 0 rather than
            // left unchanged.
            if (binding.etSlope.text.isEmpty()) {
                measureSetting.slope = 0f
            } else {
                // For example, "1.5" is saved as 1.5f.
                measureSetting.slope = binding.etSlope.text.toString().toFloatOrNull() ?: 0f
            }

            if (binding.etMuValue.text.isEmpty()) {
                measureSetting.muValue = 0
            } else {
                // The parse is integer-only, so "2.5" fails toIntOrNull and is saved as 0.
                measureSetting.muValue = binding.etMuValue.text.toString().toIntOrNull() ?: 0
            }

            if (binding.etPrice.text.isEmpty()) {
                measureSetting.price = 0f
            } else {
                measureSetting.price = binding.etPrice.text.toString().toFloatOrNull() ?: 0f
            }


            // Posted only after every field above has been written; the event itself carries no
            // values.
            EventBus.getDefault().post(MeasureSettingEvent())

            dismiss()

        }

    }

    private fun initOption1() {
        adapter1 = SettingOptionAdapter().also {
            it.list = arrayListOf(
                SettingOptionAdapter.Item(R.mipmap.voice, "语音播报", measureSetting.enableVoice),
                SettingOptionAdapter.Item(R.mipmap.light, "屏幕常亮", measureSetting.keepScreenOn)
            )
        }

        binding.recyclerOption1.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.recyclerOption1.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Adds a dp_20 gap, rounded to whole pixels, to the right of each toggle item.
                outRect.right = activity.resources.getDimension(R.dimen.dp_20).roundToInt()
            }
        })

        binding.recyclerOption1.adapter = adapter1
        // Toggles flip in the adapter's own list and are redrawn, but nothing is saved until OK
        // reads that list.
        adapter1.onItemClickListener = {
            adapter1.list[it].checked = !adapter1.list[it].checked
            adapter1.notifyDataSetChanged()
        }
    }

    private fun initOption2() {
        adapter2 = SettingOption2Adapter().also {
            it.list = arrayListOf(
                SettingOption2Adapter.Item(R.mipmap.map_2d, MeasureSetting.MapType.MAP_2D),
                SettingOption2Adapter.Item(R.mipmap.map_3d, MeasureSetting.MapType.MAP_3D),
                SettingOption2Adapter.Item(R.mipmap.satellite, MeasureSetting.MapType.MAP_SATELLITE)
            )
        }

        binding.recyclerOption2.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.recyclerOption2.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Adds a dp_20 gap to the left of each map type item, the mirror of the toggle
                // row.
                outRect.left = activity.resources.getDimension(R.dimen.dp_20).roundToInt()
            }
        })

        // Selects the item whose title equals the saved map type; if several match, the last one
        // wins. This runs before the adapter is attached, so the first layout already shows the
        // choice.
        adapter2.list.forEachIndexed { index, item ->
            if (measureSetting.mapType == item.type.title) {
                adapter2.selectPosition = index
            }
        }

        binding.recyclerOption2.adapter = adapter2
    }

    private fun initAuto() {

    }

    fun show(view: View) {
        // Without a window token, before the activity window is attached or after it is gone,
        // showAtLocation would fail with a bad-token error, so the call is skipped and nothing is
        // shown.
        if (activity.window.decorView.windowToken != null) {
            // The popup is centred over the whole window; the view only supplies the window token.
            showAtLocation(view, Gravity.CENTER, 0, 0)
        }
    }

}
