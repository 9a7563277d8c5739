/*
 * Shows map type options, each with an image and the title of its MeasureSetting.MapType. The row
 * at selectPosition gets the selected circle background.
 */
package com.valsavex.cemuyi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ice.framework.base.BaseRecyclerAdapter
import com.valsavex.cemuyi.R
import com.valsavex.cemuyi.databinding.ItemFieldBlockMapTypeBinding
import com.valsavex.cemuyi.entity.MeasureSetting

/**
 * 地块项目列表-地图类型切换列表
 */
class FieldBlockMapTypeAdapter : BaseRecyclerAdapter<SettingOption2Adapter.Item, ItemFieldBlockMapTypeBinding>() {

	override fun initViewBinding(context: Context, viewGroup: ViewGroup): ItemFieldBlockMapTypeBinding {
		return ItemFieldBlockMapTypeBinding.inflate(LayoutInflater.from(context), viewGroup, false)
	}

	override fun onBindViewHolder(viewHolder: ViewHolder<ItemFieldBlockMapTypeBinding>, position: Int) {
		super.onBindViewHolder(viewHolder, position)
		viewHolder.binding.iv.setImageResource(list[position].image)
		viewHolder.binding.tv.text = list[position].type.title
		// Both branches set a background, so a recycled row never keeps the selected look from its
		// earlier position.
		if (selectPosition == position) {
			viewHolder.binding.rlBg.setBackgroundResource(R.drawable.circle_setting_option2_sel)
		} else {
			viewHolder.binding.rlBg.setBackgroundResource(R.drawable.circle_setting_option2)
		}
	}

	/**
	 * image is used as a resource id for setImageResource, and type supplies the label through its
	 * title.
	 */
	data class Item(
		val image: Int,
		val type: MeasureSetting.MapType
	)

}
