/*
 * Binds machinery records to rows showing an image, the type followed by the name, and the plate
 * number with its province prefix. Two optional callbacks let the host react to a row's long press
 * or to a tap on its arrow.
 */
package com.valsavex.cemuyi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ice.framework.base.BaseRecyclerAdapter
import com.ice.framework.extend.load
import com.valsavex.cemuyi.databinding.ItemCarBinding
import com.valsavex.cemuyi.entity.server.CarItemRes

class CarAdapter : BaseRecyclerAdapter<CarItemRes, ItemCarBinding>() {

    /**
     * Receives the row position when the arrow is tapped; while null, taps do nothing.
     */
    var onEditListener: ((i: Int) -> Unit)? = null
    var onLongClickListener: ((i: Int) -> Unit)? = null

    override fun initViewBinding(context: Context, viewGroup: ViewGroup): ItemCarBinding {
        return ItemCarBinding.inflate(LayoutInflater.from(context), viewGroup, false)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder<ItemCarBinding>, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        // Returning true consumes the long press even when no listener is set, so no click follows
        // it.
        viewHolder.itemView.setOnLongClickListener {
            // Both listeners pass the position captured when the row was bound.
            onLongClickListener?.invoke(position)
            true
        }
        viewHolder.binding.ivLogo.load(viewHolder.context, list[position].agriculturalMachineryImg)
        viewHolder.binding.tvName.text =
            "${list[position].agriculturalMachineryType} ${list[position].agriculturalMachineryName}"
        // The province prefix and the number are joined with no separator.
        viewHolder.binding.tvNumber.text =
            "${list[position].agriculturalMachineryNumProvince}${list[position].agriculturalMachineryNum}"

        viewHolder.binding.ivArrow.setOnClickListener { onEditListener?.invoke(position) }
    }

}
