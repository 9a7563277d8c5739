/*
 * Shows one of three full-screen background images, picked by the index argument, and lets the
 * user skip straight to the login screen. Build it with newInstance, because initView reads the
 * index from arguments and fails without them.
 */
package com.valsavex.cemuyi.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import com.ice.framework.base.BaseFragment
import com.ice.framework.base.BaseViewModel
import com.valsavex.cemuyi.R
import com.valsavex.cemuyi.databinding.FragmentFlipBinding
import com.valsavex.cemuyi.page.LoginActivity

class FlipFragment : BaseFragment<BaseViewModel, FragmentFlipBinding>() {
    /**
     * Indexed by the "index" argument. Valid values are 0 to 2, and any other value throws when
     * initView runs.
     */
    private val images = arrayListOf(R.mipmap.flip_1, R.mipmap.flip_2, R.mipmap.flip_3)

    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentFlipBinding {
        return FragmentFlipBinding.inflate(inflater, container, false)
    }

    override fun initViewModel(): Class<BaseViewModel> = BaseViewModel::class.java

    override fun initView() {
        binding.tvSkip.setOnClickListener {
            startActivity(Intent(activity, LoginActivity::class.java))
            // Finishes the host activity, so going back from login does not return to these pages.
            activity!!.finish()
        }
        // If the arguments lack the key, getInt returns 0 and the first image is shown.
        binding.clRoot.setBackgroundResource(images[arguments!!.getInt("index")])
    }

    override fun initData() {

    }

    override fun initObserver() {

    }

    companion object {
        fun newInstance(index: Int) = FlipFragment().apply {
            arguments = Bundle().apply {
                putInt("index", index)
            }
        }
    }
}
