/*
 * Shows each string in the list as the text of one province row; no selection state is drawn here.
 */
package com.valsavex.cemuyi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ice.framework.base.BaseRecyclerAdapter
import com.valsavex.cemuyi.databinding.ItemProvinceBinding

/**
 * 省份列表
 */
class ProvinceAdapter : BaseRecyclerAdapter<String, ItemProvinceBinding>() {

	/**
	 * Inflates with attachToRoot false, because the RecyclerView attaches the row view itself.
	 */
	override fun initViewBinding(context: Context, viewGroup: ViewGroup): ItemProvinceBinding {
		return ItemProvinceBinding.inflate(LayoutInflater.from(context), viewGroup, false)
	}

	override fun onBindViewHolder(viewHolder: ViewHolder<ItemProvinceBinding>, position: Int) {
		super.onBindViewHolder(viewHolder, position)
		viewHolder.binding.tv.text = list[position]
	}

}
