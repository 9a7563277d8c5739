/*
 * Base RecyclerView adapter that keeps its items in list and inflates each row through
 * initViewBinding. Every property setter calls notifyDataSetChanged, and replacing list also fires
 * notifyDataSetChangedListener. A row click records its position as selectPosition, toggles it in
 * selectPositions for multi-select, and then calls onItemClickListener.
 */
package com.ice.framework.base

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * RecyclerView Adapter
 */
abstract class BaseRecyclerAdapter<T, T1 : ViewBinding> : RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder<T1>>() {

    var notifyDataSetChangedListener: (() -> Unit)? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var onItemClickListener: ((Int) -> Unit)? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var selectPosition: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var selectPositions: ArrayList<Int> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Only assigning a new list redraws and fires the listener; adding to or removing from the
     * current list does not go through this setter.
     */
    var list: ArrayList<T> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
            notifyDataSetChangedListener?.invoke()
        }

    class ViewHolder<T1 : ViewBinding>(val binding: T1, val context: Context) : RecyclerView.ViewHolder(binding.root)

    abstract fun initViewBinding(context: Context, viewGroup: ViewGroup): T1

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder<T1> {
        val binding = initViewBinding(viewGroup.context, viewGroup)
        return ViewHolder<T1>(binding, viewGroup.context)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder<T1>, position: Int) {
        // The listener captures the bind-time position. The selectPosition assignment triggers the
        // redraw, while selectPositions is changed in place, so its own setter does not run.
        viewHolder.itemView.setOnClickListener {
            selectPosition = position
            // 多选
            if (selectPositions.contains(position)) {
                selectPositions.remove(position)
            } else {
                selectPositions.add(position)
            }
            onItemClickListener?.invoke(position)
        }
    }
}
