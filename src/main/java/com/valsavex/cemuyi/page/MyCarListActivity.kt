/*
 * Lists the user's cars with pull-to-refresh and paging, and lets one be picked, added or edited.
 * The refresh and load-more listeners set the ViewModel's page and call getCarList. Results come
 * back through carList, which fills the adapter and ends both loading animations, while
 * disabledLoadMore turns paging off. Tapping a car posts it on the default EventBus and closes the
 * screen, so any subscriber receives the chosen car.
 */
package com.valsavex.cemuyi.page

import androidx.recyclerview.widget.LinearLayoutManager
import com.ice.framework.base.BaseActivity
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.valsavex.cemuyi.adapter.CarAdapter
import com.valsavex.cemuyi.databinding.ActivityMyCarListBinding
import com.valsavex.cemuyi.viewmodel.MyCarListActivityVM
import org.greenrobot.eventbus.EventBus

class MyCarListActivity : BaseActivity<MyCarListActivityVM, ActivityMyCarListBinding>() {
    override fun initViewModel(): Class<MyCarListActivityVM> = MyCarListActivityVM::class.java

    private val carAdapter = CarAdapter()

    override fun initObserver() {
        viewModel.carList.observe(this) {
            carAdapter.list = it
            // Both finish calls run on every result because one observer serves refresh and
            // load-more alike.
            binding.refresh.finishRefresh()
            binding.refresh.finishLoadMore()
        }
        viewModel.disabledLoadMore.observe(this) {
            binding.refresh.setEnableLoadMore(!it)
        }
    }

    override fun initData() {
        // autoRefresh fires the refresh listener set in initView, so the first page loads the same
        // way as a manual pull.
        binding.refresh.autoRefresh()
    }

    override fun initViewBinding(): ActivityMyCarListBinding {
        return ActivityMyCarListBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initRecycler()

        binding.refresh.setRefreshHeader(MaterialHeader(this))
        binding.refresh.setRefreshFooter(ClassicsFooter(this))
        binding.refresh.setOnRefreshListener {
            // A pull always restarts at page 1, while load-more advances from the last requested
            // page, for example 1, then 2, then 3.
            viewModel.page = 1
            viewModel.getCarList()
        }
        binding.refresh.setOnLoadMoreListener {
            viewModel.page += 1
            viewModel.getCarList()
        }
    }

    private fun initRecycler() {
        // Long press has no action
        carAdapter.onLongClickListener = {
        }
        carAdapter.onEditListener = {
            AddCarActivity.open(this, true, carAdapter.list[it].id)
        }
        binding.recycler.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recycler.adapter = carAdapter
        binding.tvAdd.setOnClickListener {
            AddCarActivity.open(this, false)
        }

        // The car is taken by position from the adapter's current list and posted as the event
        // before the screen closes.
        carAdapter.onItemClickListener = {
            EventBus.getDefault().post(carAdapter.list[it])
            finish()
        }
    }

}
