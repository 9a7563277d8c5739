/*
 * Always shows six slots and shows the dot only in slots whose position is below the list size, so
 * the list length sets how many digits look entered.
 */
package com.valsavex.cemuyi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ice.framework.base.BaseRecyclerAdapter
import com.valsavex.cemuyi.databinding.ItemPasswordBinding

/**
 * 密码列表
 */
class PasswordAdapter: BaseRecyclerAdapter<String, ItemPasswordBinding>() {

	/**
	 * The count ignores the list, so entries past the sixth get no slot.
	 */
	override fun getItemCount(): Int {
		return 6
	}

	override fun initViewBinding(context: Context, viewGroup: ViewGroup): ItemPasswordBinding {
		return ItemPasswordBinding.inflate(LayoutInflater.from(context), viewGroup, false)
	}

	override fun onBindViewHolder(viewHolder: ViewHolder<ItemPasswordBinding>, position: Int) {
		super.onBindViewHolder(viewHolder, position)
		// For a list of four entries, dots show at positions 0 to 3 and hide at 4 and 5.
		if (list.size > position) {
			viewHolder.binding.dot.visibility = View.VISIBLE
		} else {
			viewHolder.binding.dot.visibility = View.GONE
		}
	}

}
