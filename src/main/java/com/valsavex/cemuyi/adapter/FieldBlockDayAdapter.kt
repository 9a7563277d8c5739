/*
 * Lists FieldBlockItem records as cards grouped by day, showing a date header only on the first
 * item of each run with the same groupByTime. Each card shows the device number, the measured area
 * in mu, the remark, the creation time, and a mode icon and label chosen by type.
 */
package com.valsavex.cemuyi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ice.framework.base.BaseRecyclerAdapter
import com.ice.framework.extend.format
import com.ice.framework.extend.toDate
import com.valsavex.cemuyi.R
import com.valsavex.cemuyi.databinding.ItemAccountBookDayBinding
import com.valsavex.cemuyi.entity.server.FieldBlockItem

/**
 * 作业天列表-单个
 */
class FieldBlockDayAdapter: BaseRecyclerAdapter<FieldBlockItem, ItemAccountBookDayBinding>() {

	override fun initViewBinding(context: Context, viewGroup: ViewGroup): ItemAccountBookDayBinding {
		return ItemAccountBookDayBinding.inflate(LayoutInflater.from(context), viewGroup, false)
	}

	override fun onBindViewHolder(viewHolder: ViewHolder<ItemAccountBookDayBinding>, position: Int) {
		super.onBindViewHolder(viewHolder, position)

		// groupByTime is parsed with the pattern yyyy-MM-dd and shown again in the MM月dd日 pattern.
		viewHolder.binding.tvDate.text = list[position].groupByTime.toDate("yyyy-MM-dd").format("MM月dd日")
		// Headers rely on equal groupByTime values sitting next to each other in the list; for
		// values A, A, B, the date shows at rows 0 and 2 only.
		if (position == 0) {
			viewHolder.binding.tvDate.visibility = View.VISIBLE
		} else if (list[position].groupByTime == list[position - 1].groupByTime) {
			viewHolder.binding.tvDate.visibility = View.GONE
		} else {
			viewHolder.binding.tvDate.visibility = View.VISIBLE
		}

		viewHolder.binding.tvNo.text = "设备编号：" + list[position].measuringEquipmentNum
		viewHolder.binding.tvCount.text = "测量亩值：" + list[position].area.toString() + "亩"
		viewHolder.binding.tvRemark.text = "备注：" + list[position].toString()
		viewHolder.binding.tvRemark.text = "备注：" + list[position].remark
		viewHolder.binding.tvTime.text = list[position].createTime

		// For type 1, a carWidth of exactly 0 means manual loop mode and any other width means
		// vehicle loop mode; type 2 is real-time mode and type 3 is fixed-point mode. Any other
		// type leaves the image and label the recycled view already had.
		when (list[position].type) {
			1 -> {
				viewHolder.binding.ivImage.setImageResource(if (list[position].carWidth == 0f) R.mipmap.mode_0 else R.mipmap.mode_1)
				viewHolder.binding.tvType.text = "测量方式：" + if (list[position].carWidth == 0f) "人工绕地模式" else "车载绕地模式"
			}
			2 -> {
				viewHolder.binding.ivImage.setImageResource(R.mipmap.mode_2)
				viewHolder.binding.tvType.text = "测量方式：实时模式"
			}
			3 -> {
				viewHolder.binding.ivImage.setImageResource(R.mipmap.mode_3)
				viewHolder.binding.tvType.text = "测量方式：定点模式"
			}
		}
	}

}
