/*
 * Base fragment that builds its view from a ViewBinding and a fragment-scoped ViewModel, shows the
 * ViewModel's toastMsg values as toasts, then runs initObserver and initView before returning the
 * root view; initData runs on every onResume, so data reloads each time the fragment comes back.
 */
package com.ice.framework.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.ice.framework.event.NullEvent
import com.ice.framework.utils.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fragment基类
 */
abstract class BaseFragment<T : BaseViewModel, T1 : ViewBinding> : Fragment() {

    //定义一个全局的model
    lateinit var viewModel: T

    lateinit var binding: T1

    abstract fun initViewModel(): Class<T>

    abstract fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?): T1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        binding = initViewBinding(inflater, container)

        // ViewModelProvider(this) scopes the ViewModel to the fragment, so it outlives a rebuilt
        // view, while the toast observer is tied to viewLifecycleOwner and ends with the view.
        viewModel = ViewModelProvider(this)[initViewModel()]

        // 显示Toast提示
        viewModel.toastMsg.observe(viewLifecycleOwner) { ToastUtil.show(it) }
        initObserver()
        initView()
        return binding.root
    }

    abstract fun initData()
    abstract fun initObserver()
    abstract fun initView()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNull(nullEvent: NullEvent) {
    }

    override fun onDestroyView() {
        // EventBus registration follows the view: it is made in onCreateView and undone here, so a
        // fragment whose view is rebuilt registers again.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        initData()
    }
}
