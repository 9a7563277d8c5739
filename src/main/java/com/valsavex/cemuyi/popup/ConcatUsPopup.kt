/*
 * A full-screen dimmed popup showing a phone number that the caller writes into tvMobile; tvDialog
 * closes it and hands the number to the dialer.
 */
package com.valsavex.cemuyi.popup

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.valsavex.cemuyi.databinding.PopupConcatUsBinding

/**
 * Shows the platform phone (tvMobile, set by the caller); tvDialog opens the dialer with it.
 */
class ConcatUsPopup(private val activity: Activity) : PopupWindow(activity) {

    val binding by lazy { PopupConcatUsBinding.inflate(LayoutInflater.from(activity)) }

    init {
        contentView = binding.root
        contentView.setOnClickListener {
            dismiss()
        }
        // Consume clicks so taps inside the content don't dismiss the popup
        binding.llContent.setOnClickListener {
        }
        binding.tvDialog.setOnClickListener {
            dismiss()
            // ACTION_DIAL only opens the dialer with the number filled in and needs no call
            // permission; the text goes after "tel:" exactly as the caller wrote it.
            activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + binding.tvMobile.text)))
        }
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0x55000000))
    }

    fun show(view: View) {
        if (activity.window.decorView.windowToken != null) {
            showAtLocation(view, Gravity.CENTER, 0, 0)
        }
    }
}
