/*
 * Shows a fixed grid of one-character province abbreviations in a full-screen dimmed popup and
 * reports the one tapped. There is no OK button: a tap is the choice. The item listener looks the
 * tapped position up in this same list, so the list's order decides what each cell returns.
 */
package com.valsavex.cemuyi.popup

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsavex.cemuyi.adapter.ProvinceAdapter
import com.valsavex.cemuyi.databinding.PopupChooseProvinceBinding

/**
 * The plate abbreviations of China's provinces; a tap hands the chosen one to the listener and closes.
 */
class ChooseProvincePopup(private val activity: Activity) : PopupWindow(activity) {

    val binding by lazy { PopupChooseProvinceBinding.inflate(LayoutInflater.from(activity)) }

    private val provinceAdapter = ProvinceAdapter()

    private var onOkListener: ((String) -> Unit)? = null

    init {
        contentView = binding.root
        contentView.setOnClickListener {
            dismiss()
        }
        // Consume clicks so taps inside the content don't dismiss the popup
        binding.llContent.setOnClickListener {
        }
        // 31 entries; with 8 columns they fill four rows of 8, 8, 8 and 7.
        provinceAdapter.list = arrayListOf(
            "京", "津", "冀", "晋", "蒙", "辽", "吉", "黑", "沪", "苏", "浙",
            "皖", "闽", "赣", "鲁", "豫", "鄂", "湘", "粤", "桂", "琼", "渝",
            "川", "贵", "云", "藏", "陕", "甘", "青", "宁", "新"
        )
        // it is the tapped adapter position, so 0 gives "京"; the popup closes even when no
        // listener is set.
        provinceAdapter.onItemClickListener = {
            onOkListener?.invoke(provinceAdapter.list[it])
            dismiss()
        }
        binding.recycler.layoutManager = GridLayoutManager(activity, 8, RecyclerView.VERTICAL, false)
        binding.recycler.adapter = provinceAdapter
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0x55000000))
    }

    fun setOnOkListener(listener: (String) -> Unit) {
        onOkListener = listener
    }

    fun show(view: View) {
        // Skipped when the activity's window has no token, so nothing shows and no error is
        // raised.
        if (activity.window.decorView.windowToken != null) {
            showAtLocation(view, Gravity.CENTER, 0, 0)
        }
    }
}
