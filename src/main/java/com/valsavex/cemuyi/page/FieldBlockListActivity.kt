/*
 * Shows a list of field blocks in a pull-to-refresh RecyclerView and opens the detail page for a
 * tapped row. The first load comes from getListSqlite in initData, while a pull or a delete event
 * asks the view model for getFieldBlockList. Each list posted to fieldBlockItemList replaces the
 * adapter data and stops both the refresh and load-more indicators. Load-more starts disabled and
 * is then switched by disabledLoadMore.
 */
package com.valsavex.cemuyi.page

import androidx.recyclerview.widget.LinearLayoutManager
import com.ice.framework.base.BaseActivity
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.valsavex.cemuyi.adapter.FieldBlockDayAdapter
import com.valsavex.cemuyi.databinding.ActivityFieldBlockListBinding
import com.valsavex.cemuyi.event.DeleteMeasureDataEvent
import com.valsavex.cemuyi.viewmodel.FieldBlockListActivityVM
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 田块列表
 *
 * */
class FieldBlockListActivity :
    BaseActivity<FieldBlockListActivityVM, ActivityFieldBlockListBinding>() {
    private val fieldBlockDayAdapter = FieldBlockDayAdapter()

    override fun initViewBinding(): ActivityFieldBlockListBinding =
        ActivityFieldBlockListBinding.inflate(layoutInflater)

    override fun initObserver() {
        viewModel.disabledLoadMore.observe(this) {
            // A true value from the view model turns load-more off, and false turns it back on.
            binding.refresh.setEnableLoadMore(!it)
        }
        viewModel.fieldBlockItemList.observe(this) {
            fieldBlockDayAdapter.list = it
            // Both indicators are stopped here, whichever one started the request.
            binding.refresh.finishRefresh()
            binding.refresh.finishLoadMore()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteMeasure(deleteMeasureDataEvent: DeleteMeasureDataEvent) {
        // autoRefresh plays the header animation and runs the refresh listener, so the list is
        // fetched again after a measurement is deleted.
        binding.refresh.autoRefresh()
    }

    override fun initData() {
        viewModel.getListSqlite()
    }

    private fun initRefresh() {
        binding.refresh.setRefreshHeader(MaterialHeader(this))
        binding.refresh.setRefreshFooter(ClassicsFooter(this))
        binding.refresh.setEnableLoadMore(false)
        binding.refresh.setOnRefreshListener { viewModel.getFieldBlockList() }
    }

    override fun initView() {
        initRefresh()
        binding.recycler.layoutManager = LinearLayoutManager(this)
        // The click index is looked up in the adapter's current list, so it follows whatever data
        // was last posted.
        fieldBlockDayAdapter.onItemClickListener = {
            FieldBlockDetailActivity.open(
                this,
                fieldBlockDayAdapter.list[it].id
            )
        }
        binding.recycler.adapter = fieldBlockDayAdapter
    }

    override fun initViewModel(): Class<FieldBlockListActivityVM> =
        FieldBlockListActivityVM::class.java
}
