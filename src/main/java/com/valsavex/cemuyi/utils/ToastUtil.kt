/*
 * Each call inflates a fresh view_toast view, so no two toasts share a view, and shows it for the
 * short duration in the middle of the screen.
 */
package com.valsavex.cemuyi.utils

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.valsavex.cemuyi.databinding.ViewToastBinding

/**
 * Toasts in the view_toast layout; showSuccess also shows its icon.
 */
object ToastUtil {

    fun show(context: Context, msg: String) = toast(context, msg, false)

    fun showSuccess(context: Context, msg: String) = toast(context, msg, true)

    private fun toast(context: Context, msg: String, success: Boolean) {
        val binding = ViewToastBinding.inflate(LayoutInflater.from(context))
        // GONE rather than INVISIBLE, so a plain toast leaves no empty space where the icon would
        // be.
        binding.iv.visibility = if (success) View.VISIBLE else View.GONE
        binding.tv.text = msg
        Toast(context).apply {
            view = binding.root
            duration = Toast.LENGTH_SHORT
            setGravity(Gravity.CENTER, 0, 0)
            show()
        }
    }
}
