/*
 * Lists machine categories in a vertical RecyclerView inside a full-screen dimmed popup. The
 * caller fills carTypeAdapter and, in the OK listener, reads the selection back from that same
 * adapter, because the listener gets no argument. Tapping the dimmed area or cancel closes the
 * popup without calling the listener.
 */
package com.valsavex.cemuyi.popup

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsavex.cemuyi.adapter.CarTypeAdapter
import com.valsavex.cemuyi.databinding.PopupChooseCarCategoryBinding

/**
 * Machine category list; OK hands the choice (carTypeAdapter.selectPosition) to the listener and closes.
 */
class ChooseCarCategoryPopup(private val activity: Activity) : PopupWindow(activity) {

    val binding by lazy { PopupChooseCarCategoryBinding.inflate(LayoutInflater.from(activity)) }

    val carTypeAdapter = CarTypeAdapter()

    private var onOkListener: (() -> Unit)? = null

    init {
        contentView = binding.root
        contentView.setOnClickListener {
            dismiss()
        }
        // Consume clicks so taps inside the content don't dismiss the popup
        binding.llContent.setOnClickListener {
        }
        binding.recycler.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.recycler.adapter = carTypeAdapter
        binding.tvOk.setOnClickListener {
            // The listener runs before dismiss, while the adapter still holds the selection; OK
            // with no listener set just closes the popup.
            onOkListener?.invoke()
            dismiss()
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0x55000000))
    }

    fun setOnOkListener(listener: () -> Unit) {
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
