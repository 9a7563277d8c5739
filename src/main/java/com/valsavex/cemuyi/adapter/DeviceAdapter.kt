/*
 * Lists FastBle devices by name with the 设备- prefix. A check icon marks the device whose index
 * matches the inherited selectPosition.
 */
package com.valsavex.cemuyi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.clj.fastble.data.BleDevice
import com.ice.framework.base.BaseRecyclerAdapter
import com.valsavex.cemuyi.R
import com.valsavex.cemuyi.databinding.ItemDeviceBinding

class DeviceAdapter : BaseRecyclerAdapter<BleDevice, ItemDeviceBinding>() {

    override fun initViewBinding(context: Context, viewGroup: ViewGroup): ItemDeviceBinding {
        return ItemDeviceBinding.inflate(LayoutInflater.from(context), viewGroup, false)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder<ItemDeviceBinding>, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        viewHolder.binding.tvName.text = "设备-${list[position].name}"

        // Both branches set an image, so a recycled row never keeps the previous selection mark;
        // only the row at selectPosition shows as checked.
        if (selectPosition == position) {
            viewHolder.binding.ivCheck.setImageResource(R.mipmap.checked)
        } else {
            viewHolder.binding.ivCheck.setImageResource(R.mipmap.no_check)
        }
    }
}
