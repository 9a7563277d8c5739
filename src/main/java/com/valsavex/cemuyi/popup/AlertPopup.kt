/*
 * A full-screen popup that dims the activity and centres a card: tapping the dimmed area dismisses
 * it, the card itself swallows taps, and show does nothing once the activity's window has no
 * token. Callers fill in the card's text through the public binding.
 */
package com.valsavex.cemuyi.popup

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.valsavex.cemuyi.databinding.PopupAlertBinding

/**
 * A confirm card. OK only calls the listener, so the caller dismisses; cancel dismisses.
 */
class AlertPopup(private val activity: Activity) : PopupWindow(activity) {

    val binding by lazy { PopupAlertBinding.inflate(LayoutInflater.from(activity)) }

    private var onOkListener: (() -> Unit)? = null

    init {
        contentView = binding.root
        contentView.setOnClickListener {
            dismiss()
        }
        // Consume clicks so taps inside the content don't dismiss the popup
        binding.llContent.setOnClickListener {
        }
        binding.tvOk.setOnClickListener {
            onOkListener?.invoke()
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
        // A window without a token, not yet attached or already gone, cannot host a popup, so the
        // call is skipped quietly.
        if (activity.window.decorView.windowToken != null) {
            showAtLocation(view, Gravity.CENTER, 0, 0)
        }
    }
}
