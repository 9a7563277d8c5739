/*
 * Shows one row per Item, setting an icon image and the name and value labels from the list entry
 * at the bound position.
 */
package com.valsavex.cemuyi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ice.framework.base.BaseRecyclerAdapter
import com.valsavex.cemuyi.databinding.ItemFieldBlockDataBinding

/**
 * 作业数据列表
 */
class FieldBlockDataAdapter: BaseRecyclerAdapter<FieldBlockDataAdapter.Item, ItemFieldBlockDataBinding>() {

	/**
	 * Inflates without attaching to the parent, because the RecyclerView adds the row view itself.
	 */
	override fun initViewBinding(context: Context, viewGroup: ViewGroup): ItemFieldBlockDataBinding {
		return ItemFieldBlockDataBinding.inflate(LayoutInflater.from(context), viewGroup, false)
	}

	override fun onBindViewHolder(viewHolder: ViewHolder<ItemFieldBlockDataBinding>, position: Int) {
		super.onBindViewHolder(viewHolder, position)
		viewHolder.binding.ivIcon.setImageResource(list[position].icon)
		viewHolder.binding.tvName.text = list[position].name
		viewHolder.binding.tvValue.text = list[position].value
	}

	/**
	 * icon is passed straight to setImageResource, so it must be a drawable or mipmap resource id;
	 * name and value are shown as given.
	 */
	data class Item(
		val icon: Int,
		val name: String,
		val value: String
	)

}
