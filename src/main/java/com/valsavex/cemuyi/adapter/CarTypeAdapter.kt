/*
 * Single-choice list of machinery categories. Each row shows the type name and a checked icon only
 * when its index equals selectPosition, which is inherited from BaseRecyclerAdapter.
 */
package com.valsavex.cemuyi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ice.framework.base.BaseRecyclerAdapter
import com.valsavex.cemuyi.R
import com.valsavex.cemuyi.databinding.ItemCarTypeBinding
import com.valsavex.cemuyi.entity.server.CarCategoryRes

class CarTypeAdapter : BaseRecyclerAdapter<CarCategoryRes, ItemCarTypeBinding>(){

    override fun initViewBinding(context: Context, viewGroup: ViewGroup): ItemCarTypeBinding {
        return ItemCarTypeBinding.inflate(LayoutInflater.from(context), viewGroup, false)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder<ItemCarTypeBinding>, position: Int) {
        super.onBindViewHolder(viewHolder, position)

        // The icon is set in both the selected and the unselected case, so a recycled row never
        // keeps another row's check mark.
        viewHolder.binding.ivCheck.setImageResource(if(selectPosition == position) R.mipmap.checked else R.mipmap.no_check)
        viewHolder.binding.tv.text = list[position].agriculturalMachineryType
    }

}
