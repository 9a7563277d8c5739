/*
 * Shows a full-screen dimmed popup that lets the user pick one of three map types from a
 * horizontal list, or open the field block list screen. The constructor inflates the layout, wires
 * the views through initView and sizes the window, and the caller then assigns onChangeMapType and
 * calls show. A tap on a map type is forwarded to onChangeMapType with that entry's type. The
 * popup stays open afterwards and keeps no record of which type was chosen.
 */
package com.valsavex.cemuyi.popup

import android.app.Activity
import android.content.Intent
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
import com.valsavex.cemuyi.adapter.FieldBlockMapTypeAdapter
import com.valsavex.cemuyi.adapter.SettingOption2Adapter
import com.valsavex.cemuyi.databinding.PopupFieldBlockSettingBinding
import com.valsavex.cemuyi.entity.MeasureSetting
import com.valsavex.cemuyi.page.FieldBlockListActivity
import kotlin.math.roundToInt

class FieldBlockSettingPopup(private val activity: Activity) : PopupWindow(activity) {

    val binding: PopupFieldBlockSettingBinding by lazy {
        PopupFieldBlockSettingBinding.inflate(LayoutInflater.from(activity))
    }

    /**
     * Receives the MeasureSetting.MapType of the tapped list entry; while it is null, taps on the
     * list have no effect.
     */
    var onChangeMapType: ((MeasureSetting.MapType) -> Unit)? = null

    init {
        contentView = binding.root

        // The root fills the screen, so a tap on the dimmed area outside the inner content
        // dismisses the popup.
        contentView.setOnClickListener {
            dismiss()
        }
        initView()

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT

        // Being focusable lets the popup take key events such as back, and the background drawable
        // dims the screen behind the content.
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0x55000000))
    }

    private fun initView() {
        // Consume clicks on the content so they don't reach the dismissing background
        binding.llContent.setOnClickListener {
        }

        val adapter = FieldBlockMapTypeAdapter()
        adapter.list = arrayListOf(
            SettingOption2Adapter.Item(R.mipmap.map_2d, MeasureSetting.MapType.MAP_2D),
            SettingOption2Adapter.Item(R.mipmap.map_3d, MeasureSetting.MapType.MAP_3D),
            SettingOption2Adapter.Item(R.mipmap.satellite, MeasureSetting.MapType.MAP_SATELLITE),
        )
        // The position indexes the same list assigned above, so position 2 yields MAP_SATELLITE.
        adapter.onItemClickListener = { position ->
            onChangeMapType?.invoke(adapter.list[position].type)
        }
        binding.recycler.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.recycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every item, including the last one, gets a right gap equal to the dp_20
                // dimension rounded to whole pixels.
                val dp20 = activity.resources.getDimension(R.dimen.dp_20).roundToInt()
                outRect.right = dp20
            }
        })
        binding.recycler.adapter = adapter

        // Opens the list screen without dismissing the popup.
        binding.llToList.setOnClickListener {
            activity.startActivity(Intent(activity, FieldBlockListActivity::class.java))
        }
    }

    fun show(view: View) {
        // Does nothing until the activity's window has a token, because showing a popup against an
        // unattached window fails.
        if (activity.window.decorView.windowToken != null) {
            showAtLocation(view, Gravity.CENTER, 0, 0)
        }
    }
}
