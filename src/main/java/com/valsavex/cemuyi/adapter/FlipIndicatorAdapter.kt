/*
 * Draws one indicator per Fragment in the list; only the count and positions are used, never the
 * Fragments themselves. The selected position is white and uses the dp_20 width, and the others
 * are grey and use the dp_10 width.
 */
package com.valsavex.cemuyi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ice.framework.base.BaseRecyclerAdapter
import com.valsavex.cemuyi.R
import com.valsavex.cemuyi.databinding.ItemFlipIndicatorBinding

/**
 * 指示器列表
 */
class FlipIndicatorAdapter : BaseRecyclerAdapter<Fragment, ItemFlipIndicatorBinding>() {

	override fun initViewBinding(context: Context, viewGroup: ViewGroup): ItemFlipIndicatorBinding {
		return ItemFlipIndicatorBinding.inflate(LayoutInflater.from(context), viewGroup, false)
	}

	override fun onBindViewHolder(viewHolder: ViewHolder<ItemFlipIndicatorBinding>, position: Int) {
		super.onBindViewHolder(viewHolder, position)
		val context = viewHolder.context
		if (selectPosition == position) {
			viewHolder.binding.cardView.setCardBackgroundColor(0xFFFFFFFF.toInt())
			// getDimension returns pixels, which toInt truncates; both branches set the width, so
			// a recycled indicator never keeps the other state's size.
			viewHolder.binding.cardView.layoutParams.width = context.resources.getDimension(R.dimen.dp_20).toInt()
		} else {
			viewHolder.binding.cardView.setCardBackgroundColor(0xFF80849B.toInt())
			viewHolder.binding.cardView.layoutParams.width = context.resources.getDimension(R.dimen.dp_10).toInt()
		}
	}

}
