/*
 * A RelativeLayout that inflates the main background layout and adds it as a child during
 * construction, so it can be placed directly in XML layouts.
 */
package com.valsavex.cemuyi.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.valsavex.cemuyi.databinding.BgMainBinding

class MainBg @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attributeSet, defStyleAttr) {
    private val binding by lazy { BgMainBinding.inflate(LayoutInflater.from(context), this, false) }

    init {
        addView(binding.root)
    }
}
