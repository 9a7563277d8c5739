/*
 * Adapter for a tab bar whose rows switch between two icons and two text colors. The choice
 * depends on whether the row's index equals the base adapter's selectPosition.
 */
package com.valsavex.cemuyi.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ice.framework.base.BaseRecyclerAdapter
import com.valsavex.cemuyi.databinding.ItemTabBinding

class TabAdapter :
    BaseRecyclerAdapter<TabAdapter.Item, ItemTabBinding>() {

    // ItemData类
    data class Item(
        val icon: Int, // 图片资源ID
        val selectIcon : Int,
        val name: String
    )

    override fun initViewBinding(
        context: Context,
        viewGroup: ViewGroup
    ): ItemTabBinding {
        return ItemTabBinding.inflate(LayoutInflater.from(context), viewGroup, false)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder<ItemTabBinding>, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        viewHolder.binding.tv.text = list[position].name
        if (selectPosition == position) {
            viewHolder.binding.iv.setImageResource(list[position].selectIcon)
            viewHolder.binding.tv.setTextColor(Color.WHITE)

        } else {
            viewHolder.binding.iv.setImageResource(list[position].icon)
            // The literal is a Long because it exceeds the Int range. toInt keeps the same 32
            // bits, giving the opaque ARGB color that setTextColor expects.
            viewHolder.binding.tv.setTextColor(0xFF7387A0.toInt())
        }

    }

}
