/*
 * Shows a full-screen dimmed notice that closes on its OK button or on a tap outside llContent.
 * The constructor inflates the binding, wires those listeners and sizes the window to match the
 * parent. Callers then call show, which displays the notice only while the activity window is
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
import com.valsavex.cemuyi.databinding.PopupNotConnectBinding

@SuppressLint("SetTextI18n")
class NotConnectPopup(private val activity: Activity) : PopupWindow(activity) {

    val binding by lazy { PopupNotConnectBinding.inflate(LayoutInflater.from(activity)) }

    init {
        contentView = binding.root

        // The root covers the whole screen, so this catches taps that fall outside the content
        // panel.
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

        binding.tvOk.setOnClickListener {
            dismiss()
        }

    }


    fun show(view: View) {
        // Skips showing when the activity window has no token, because showAtLocation needs an
        // attached window.
        if (activity.window.decorView.windowToken != null) {
            showAtLocation(view, Gravity.CENTER, 0, 0)
        }
    }

}
