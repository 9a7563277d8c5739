/*
 * Adapter for a RecyclerView list of map-type options, where each row shows an icon and the title
 * of its MeasureSetting.MapType. The base adapter supplies both list and selectPosition, and
 * onBindViewHolder reads them. Only the row whose index equals selectPosition gets the selected
 * circle background.
 */
package com.valsavex.cemuyi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ice.framework.base.BaseRecyclerAdapter
import com.valsavex.cemuyi.R
import com.valsavex.cemuyi.databinding.ItemSetttingOptionBinding
import com.valsavex.cemuyi.entity.MeasureSetting

class SettingOption2Adapter :
    BaseRecyclerAdapter<SettingOption2Adapter.Item, ItemSetttingOptionBinding>() {

    // ItemData类
    data class Item(
        val image: Int, // 图片资源ID
        val type: MeasureSetting.MapType
    )

    override fun initViewBinding(
        context: Context,
        viewGroup: ViewGroup
    ): ItemSetttingOptionBinding {
        return ItemSetttingOptionBinding.inflate(LayoutInflater.from(context), viewGroup, false)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder<ItemSetttingOptionBinding>, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        viewHolder.binding.iv.setImageResource(list[position].image)
        viewHolder.binding.tv.text = list[position].type.title
        // Both branches set a background, so a recycled row that was highlighted earlier is reset
        // instead of keeping the selected drawable.
        if (selectPosition == position) {
            viewHolder.binding.rlBg.setBackgroundResource(R.drawable.circle_setting_option_sel)
        } else {
            viewHolder.binding.rlBg.setBackgroundResource(R.drawable.circle_setting_option)
        }

    }

}
