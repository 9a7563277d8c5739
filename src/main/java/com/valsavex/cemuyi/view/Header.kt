/*
 * A title bar view that inflates its own layout and reads its title and back-icon visibility from
 * the header XML attributes. By default, tapping the back icon closes the hosting Activity.
 * Callers can later change the title with setTitle. They can swap in a different back action with
 * setOnBackClickListener, which replaces the default listener instead of adding to it.
 */
package com.valsavex.cemuyi.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ClickUtils
import com.valsavex.cemuyi.R
import com.valsavex.cemuyi.databinding.HeaderBinding

class Header @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attributeSet, defStyleAttr) {
    private val binding by lazy { HeaderBinding.inflate(LayoutInflater.from(context), this, false) }

    init {
        ClickUtils.expandClickArea(binding.ivBack, 20)
        // The context must be an Activity, or this cast throws when the icon is tapped.
        binding.ivBack.setOnClickListener {
            (context as Activity).finish()
        }
        attributeSet?.let {
            val typedArray = context.theme.obtainStyledAttributes(it, R.styleable.header, 0, 0)
            binding.tvTitle.text = typedArray.getString(R.styleable.header_header_title)
            // The back icon stays visible when header_show_back is not set.
            val showBack = typedArray.getBoolean(R.styleable.header_header_show_back, true)
            binding.ivBack.visibility = if (showBack) View.VISIBLE else View.GONE
            typedArray.recycle()
        }
        addView(binding.root)
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    fun setOnBackClickListener(block: () -> Unit) {
        binding.ivBack.setOnClickListener { block() }
    }
}
