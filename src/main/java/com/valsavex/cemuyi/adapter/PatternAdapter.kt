/*
 * Shows a row of text options and highlights the one at selectPosition with a visible indicator,
 * white text and the sp_15 size. Every other option hides its indicator and uses grey text at the
 * sp_13 size.
 */
package com.valsavex.cemuyi.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ice.framework.base.BaseRecyclerAdapter
import com.valsavex.cemuyi.R
import com.valsavex.cemuyi.databinding.ItemPatternBinding

/**
 * 图案设置列表
 */
class PatternAdapter: BaseRecyclerAdapter<String, ItemPatternBinding>()  {

	override fun initViewBinding(context: Context, viewGroup: ViewGroup): ItemPatternBinding {
		return ItemPatternBinding.inflate(LayoutInflater.from(context), viewGroup, false)
	}

	override fun onBindViewHolder(viewHolder: ViewHolder<ItemPatternBinding>, position: Int) {
		super.onBindViewHolder(viewHolder, position)
		viewHolder.binding.tv.text = list[position]
		if (selectPosition == position) {
			viewHolder.binding.viewIndicator.visibility = View.VISIBLE
			viewHolder.binding.tv.setTextColor(0xFFFFFFFF.toInt())
			// getDimension already returns pixels, so the size is set with COMPLEX_UNIT_PX to
			// avoid scaling it a second time.
			viewHolder.binding.tv.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				viewHolder.context.resources.getDimension(R.dimen.sp_15)
			)
		} else {
			viewHolder.binding.viewIndicator.visibility = View.GONE
			viewHolder.binding.tv.setTextColor(0xFF7387A0.toInt())
			viewHolder.binding.tv.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				viewHolder.context.resources.getDimension(R.dimen.sp_13)
			)
		}
	}

}
