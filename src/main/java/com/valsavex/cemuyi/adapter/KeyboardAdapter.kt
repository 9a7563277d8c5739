/*
 * Shows each string in the list as the label of one key cell, with no selection or click handling
 * here.
 */
package com.valsavex.cemuyi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ice.framework.base.BaseRecyclerAdapter
import com.valsavex.cemuyi.databinding.ItemKeyboardBinding

/**
 * 键盘列表
 */
class KeyboardAdapter: BaseRecyclerAdapter<String, ItemKeyboardBinding>() {

	/**
	 * Inflates unattached, because the RecyclerView adds the key view itself.
	 */
	override fun initViewBinding(context: Context, viewGroup: ViewGroup): ItemKeyboardBinding {
		return ItemKeyboardBinding.inflate(LayoutInflater.from(context), viewGroup, false)
	}

	override fun onBindViewHolder(viewHolder: ViewHolder<ItemKeyboardBinding>, position: Int) {
		super.onBindViewHolder(viewHolder, position)
		viewHolder.binding.tv.text = list[position]
	}

}
