/*
 * Adapter for setting options where each Item carries its own checked flag. Any number of rows can
 * therefore be highlighted at once, unlike adapters that select by a single index. Each row shows
 * an icon and a name.
 */
package com.valsavex.cemuyi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ice.framework.base.BaseRecyclerAdapter
import com.valsavex.cemuyi.R
import com.valsavex.cemuyi.databinding.ItemSetttingOptionBinding

class SettingOptionAdapter :
    BaseRecyclerAdapter<SettingOptionAdapter.Item, ItemSetttingOptionBinding>() {

    // ItemData类
    data class Item(
        val image: Int, // 图片资源ID
        val name: String,
        var checked: Boolean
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
        viewHolder.binding.tv.text = list[position].name

        // The highlight follows only the item's checked field. After a caller toggles checked, the
        // row must be rebound before its background changes.
        if(list[position].checked) {
            viewHolder.binding.rlBg.setBackgroundResource(R.drawable.circle_setting_option_sel)
        } else {
            viewHolder.binding.rlBg.setBackgroundResource(R.drawable.circle_setting_option)
        }

    }
}
