/*
 * Adapter typed on BaseViewModel that inflates field-block rows but binds no data into them.
 */
package com.valsavex.cemuyi.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ice.framework.base.BaseRecyclerAdapter
import com.ice.framework.base.BaseViewModel
import com.valsavex.cemuyi.databinding.ItemFieldBlockBinding

class FieldBlockAdapter : BaseRecyclerAdapter<BaseViewModel, ItemFieldBlockBinding>() {

    override fun initViewBinding(context: Context, viewGroup: ViewGroup): ItemFieldBlockBinding {
        return ItemFieldBlockBinding.inflate(LayoutInflater.from(context), viewGroup, false)
    }

    /**
     * The count is fixed at three whatever the list holds, so exactly three rows appear.
     */
    override fun getItemCount(): Int {
        return 3
    }

}
