/*
 * Shows a full-screen popup with a numeric keypad for entering a six-character operation password,
 * and hands the finished entry to onOkListener. The entered characters live only in
 * passwordAdapter.list: the digit, zero, dot and delete handlers edit it and the OK handler reads
 * it. Every append is guarded so the list never grows past six entries, and OK rejects anything
 * shorter with a toast. The caller assigns onOkListener and calls show; the popup does not dismiss
 * itself on OK.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valsavex.cemuyi.adapter.KeyboardAdapter
import com.valsavex.cemuyi.adapter.PasswordAdapter
import com.valsavex.cemuyi.databinding.PopupInputOptionPasswordBinding
import com.valsavex.cemuyi.utils.ToastUtil

class InputOptionPasswordPopup(private val activity: Activity) : PopupWindow(activity) {

    val binding: PopupInputOptionPasswordBinding by lazy {
        PopupInputOptionPasswordBinding.inflate(LayoutInflater.from(activity))
    }

    private lateinit var keyboardAdapter: KeyboardAdapter
    private lateinit var passwordAdapter: PasswordAdapter

    /**
     * Called with the six entries joined without separators; the popup stays open, so any
     * dismissal is left to the listener.
     */
    var onOkListener: ((password: String) -> Unit)? = null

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
        // Consume clicks on the content so they don't reach the dismissing background
        binding.llKeyboard.setOnClickListener {
        }

        binding.clPassword.setOnClickListener {
        }

        binding.ivClose.setOnClickListener {
            dismiss()
        }

        // Because appends stop at six, this size check means exactly six entries; for example,
        // taps 1, 2, dot, 0, 5, 6 produce "12.056".
        binding.tvOk.setOnClickListener {
            if (passwordAdapter.list.size < 6) {
                ToastUtil.show(activity, "操作密码为6位")
                return@setOnClickListener
            }
            onOkListener?.invoke(passwordAdapter.list.joinToString(""))
        }

        // initKeyboard runs before passwordAdapter is assigned, which works only because its
        // handlers read passwordAdapter at click time rather than during setup.
        initKeyboard()
        initPassword()
    }

    private fun initPassword() {
        passwordAdapter = PasswordAdapter()
        binding.recyclerPassword.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerPassword.adapter = passwordAdapter
    }

    private fun initKeyboard() {
        keyboardAdapter = KeyboardAdapter()
        binding.recycler.layoutManager = GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false)
        // Three columns lay the digits out in rows 1-3, 4-6 and 7-9, while zero, dot and delete
        // are separate views.
        keyboardAdapter.list = arrayListOf("1", "2", "3", "4", "5", "6", "7", "8", "9")
        binding.recycler.adapter = keyboardAdapter

        keyboardAdapter.onItemClickListener = { position ->
            if (passwordAdapter.list.size < 6) {
                passwordAdapter.list.add(keyboardAdapter.list[position])
                passwordAdapter.notifyDataSetChanged()
            }
        }

        binding.tvDelete.setOnClickListener {
            if (passwordAdapter.list.size > 0) {
                // Removes only the most recently entered character and is ignored when nothing has
                // been entered.
                passwordAdapter.list.removeAt(passwordAdapter.list.size - 1)
                passwordAdapter.notifyDataSetChanged()
            }
        }

        binding.tvDot.setOnClickListener {
            if (passwordAdapter.list.size < 6) {
                // The dot takes up one of the six character slots.
                passwordAdapter.list.add(".")
                passwordAdapter.notifyDataSetChanged()
            }
        }

        binding.tvZero.setOnClickListener {
            if (passwordAdapter.list.size < 6) {
                passwordAdapter.list.add("0")
                passwordAdapter.notifyDataSetChanged()
            }
        }
    }

    fun show(view: View) {
        if (activity.window.decorView.windowToken != null) {
            showAtLocation(view, Gravity.CENTER, 0, 0)
        }
    }
}
