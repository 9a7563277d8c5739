/*
 * Shows account book totals and a paged list of day entries with pull-to-refresh and load-more.
 * initData asks for the totals, and initView sets up the list and calls autoRefresh, which fires
 * the refresh listener that resets the view model's page to 1 and loads the list. The view model's
 * LiveData fill the headline fields, swap the adapter list and stop both refresh indicators, or
 * turn off load-more. A DeleteMeasureDataEvent from EventBus starts the same refresh.
 */
package com.valsavex.cemuyi.page

import androidx.recyclerview.widget.LinearLayoutManager
import com.ice.framework.base.BaseActivity
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.valsavex.cemuyi.adapter.AccountBookDayAdapter
import com.valsavex.cemuyi.databinding.ActivityMyAccountBookBinding
import com.valsavex.cemuyi.event.DeleteMeasureDataEvent
import com.valsavex.cemuyi.viewmodel.MyAccountBookActivityVM
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyAccountBookActivity : BaseActivity<MyAccountBookActivityVM, ActivityMyAccountBookBinding>() {

    private val accountBookDayAdapter: AccountBookDayAdapter by lazy { AccountBookDayAdapter() }
    override fun initViewBinding(): ActivityMyAccountBookBinding {
        return ActivityMyAccountBookBinding.inflate(layoutInflater)
    }

    override fun initData() {
        viewModel.getAccountBookTotal()
    }

    override fun initObserver() {
        viewModel.accountBookTotalRes.observe(this) {
            binding.tvTodayMoney.text = it.toDayIncomeAmount
            binding.tvTodayCount.text = it.toDayOrderNum.toString()
            binding.tvMonthCount.text = it.toMonthOrderNum.toString()
            binding.tvMonthMoney.text = it.toMonthIncomeAmount
        }
        // True disables load-more, so the footer is enabled only while the flag is false.
        viewModel.disabledLoadMore.observe(this) {
            binding.refresh.setEnableLoadMore(!it)
        }
        // One LiveData answers both refresh and load-more, so both indicators are finished on
        // every emission.
        viewModel.accountBookItemList.observe(this) {
            accountBookDayAdapter.list = it
            binding.refresh.finishRefresh()
            binding.refresh.finishLoadMore()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteMeasure(deleteMeasureDataEvent: DeleteMeasureDataEvent) {
        // Called on the main thread, so it can touch the refresh view; it reloads from page 1 via
        // the refresh listener.
        binding.refresh.autoRefresh()
    }

    override fun initView() {
        initRecycler()
        initRefresh()
        // Must come after initRefresh, since the listener that loads page 1 is set there.
        binding.refresh.autoRefresh()
    }

    private fun initRefresh() {
        binding.refresh.setRefreshHeader(MaterialHeader(this))
        binding.refresh.setRefreshFooter(ClassicsFooter(this))
        binding.refresh.setOnRefreshListener {
            viewModel.page = 1
            viewModel.getAccountBookList()
        }
        binding.refresh.setOnLoadMoreListener {
            // The page is raised before the fetch, e.g. from 1 to 2, so the request asks for the
            // next page.
            viewModel.page += 1
            viewModel.getAccountBookList()
        }
    }

    private fun initRecycler() {
        binding.recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recycler.adapter = accountBookDayAdapter
        // The position indexes the adapter's current list, so the detail screen gets that item's
        // id and measurementId.
        accountBookDayAdapter.onItemClickListener = { position ->
            val item = accountBookDayAdapter.list[position]
            AccountBookDetailActivity.open(this, item.id, item.measurementId)
        }
    }

    override fun initViewModel(): Class<MyAccountBookActivityVM> {
        return MyAccountBookActivityVM::class.java
    }


}
