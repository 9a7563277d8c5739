/*
 * Shows a full-screen dimmed panel built from PopupQrcodeBinding. No control inside the content is
 * wired, so the panel closes on a tap outside llContent or on Back. The constructor sets the
 * content, listeners and size, and show then centres the panel once the activity window is
 * attached.
 */
package com.valsavex.cemuyi.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.valsavex.cemuyi.databinding.PopupQrcodeBinding

@SuppressLint("SetTextI18n")
class QrcodePopup(private val activity: Activity) : PopupWindow(activity) {

    val binding by lazy { PopupQrcodeBinding.inflate(LayoutInflater.from(activity)) }


    var onOkListener: (() -> Unit)? = null

    init {
        contentView = binding.root

        // The root spans the screen, so any tap outside the content panel lands here and dismisses
        // the popup.
        contentView.setOnClickListener {
            dismiss()
        }

        initView()

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0x55000000))

    }


    @SuppressLint("SetTextI18n")
    private fun initView() {

        // Consume clicks so taps inside the content don't dismiss the popup
        binding.llContent.setOnClickListener {

        }


    }

    fun show(view: View) {
        // Without a window token showAtLocation would fail, so the popup is not shown until the
        // activity window is attached.
        if (activity.window.decorView.windowToken != null) {
            showAtLocation(view, Gravity.CENTER, 0, 0)
        }
    }

}
