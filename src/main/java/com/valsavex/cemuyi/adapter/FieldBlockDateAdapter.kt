/*
 * Shows a fixed three rows, each holding its own vertical nested list backed by a new
 * FieldBlockAdapter. A click inside a nested list is passed up through onChildClickListener as the
 * outer row position plus the inner item position.
 */
package com.valsavex.cemuyi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.ice.framework.base.BaseRecyclerAdapter
import com.ice.framework.base.BaseViewModel
import com.valsavex.cemuyi.databinding.ItemFieldBlockDateBinding

/**
 * 地块项目列表-日期列表
 */
class FieldBlockDateAdapter: BaseRecyclerAdapter<BaseViewModel, ItemFieldBlockDateBinding>() {

	/**
	 * The count ignores the backing list, so three rows are bound even when the list is empty.
	 */
	override fun getItemCount(): Int {
		return 3
	}

	override fun initViewBinding(context: Context, viewGroup: ViewGroup): ItemFieldBlockDateBinding {
		return ItemFieldBlockDateBinding.inflate(LayoutInflater.from(context), viewGroup, false)
	}

	/**
	 * Setting the listener calls notifyDataSetChanged, so every row is rebound and gets a new
	 * nested adapter.
	 */
	var onChildClickListener: ((viewHolderPosition: Int, position: Int) -> Unit)? = null
		set(value) {
			field = value
			notifyDataSetChanged()
		}

	override fun onBindViewHolder(viewHolder: ViewHolder<ItemFieldBlockDateBinding>, position: Int) {
		super.onBindViewHolder(viewHolder, position)
		viewHolder.binding.recycler.layoutManager = LinearLayoutManager(viewHolder.context, LinearLayoutManager.VERTICAL, false)
		// A new nested adapter is made on every bind, so a recycled row never reuses the previous
		// row's nested adapter.
		val fieldBlockAdapter = FieldBlockAdapter()
		viewHolder.binding.recycler.adapter = fieldBlockAdapter
		// position is captured when the row is bound; for example, tapping child 2 in the second
		// row calls onChildClickListener(1, 2).
		fieldBlockAdapter.onItemClickListener = { childPosition ->
			onChildClickListener?.invoke(position, childPosition)
		}
	}

}
