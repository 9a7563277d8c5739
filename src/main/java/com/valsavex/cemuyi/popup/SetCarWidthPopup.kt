/*
 * Shows a full-screen dimmed popup where a number is typed in or stepped up and down by one, and
 * reports the OK tap through onOkListener. The binding is inflated lazily on first use inside
 * init, and the click handlers are wired before the window is sized. A tap on the dimmed root
 * outside the content dismisses the popup.
 */
package com.valsavex.cemuyi.popup

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.valsavex.cemuyi.databinding.PopupSetCarWidthBinding

class SetCarWidthPopup(private val activity: Activity) : PopupWindow(activity) {

    var onOkListener: (() -> Unit)? = null

    val binding by lazy {
        PopupSetCarWidthBinding.inflate(LayoutInflater.from(activity))
    }

    init {
        contentView = binding.root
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

    private fun initView() {
        // Swallow clicks on the content so they don't reach the dismissing root listener
        binding.llContent.setOnClickListener {
        }
        binding.tvOk.setOnClickListener {
            onOkListener?.invoke()
        }
        binding.ivReduce.setOnClickListener {
            if (binding.etNum.text.isEmpty()){
                binding.etNum.setText("0.0")
            }
            // Text that is not a number, such as "abc", counts as 0.0, so the minus button then
            // writes "0.0" back.
            var num = binding.etNum.text.toString().toDoubleOrNull() ?: 0.0
            if (num > 0){
                // Clamps at zero, so 0.5 becomes 0.0 rather than -0.5.
                num = maxOf(num - 1, 0.0)
            }
            binding.etNum.setText("$num")
        }
        binding.ivAdd.setOnClickListener {
            if (binding.etNum.text.isEmpty()){
                binding.etNum.setText("0.0")
            }
            var num = binding.etNum.text.toString().toDoubleOrNull() ?: 0.0
            num++
            binding.etNum.setText("$num")
        }
    }

    fun show(view: View) {
        // The activity's window must be attached before the popup can be shown; until then the
        // call does nothing.
        if (activity.window.decorView.windowToken != null) {
            showAtLocation(view, Gravity.CENTER, 0, 0)
        }
    }
}
