/*
 * Profile screen. initData asks MineFragmentVM for the user info and the platform contact data,
 * and the observers set in initObserver render the results. The user info fills in the avatar and
 * nickname. The protocol data arms the contact row. Row clicks open the personal info, settings,
 * about and account-book screens. The contact row gets no click handler until protocol data has
 * been delivered.
 */
package com.valsavex.cemuyi.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import com.blankj.utilcode.util.ClickUtils
import com.ice.framework.base.BaseFragment
import com.ice.framework.extend.load
import com.valsavex.cemuyi.databinding.FragmentMineBinding
import com.valsavex.cemuyi.page.AboutUsActivity
import com.valsavex.cemuyi.page.MyAccountBookActivity
import com.valsavex.cemuyi.page.PersonInfoActivity
import com.valsavex.cemuyi.page.SettingActivity
import com.valsavex.cemuyi.popup.ConcatUsPopup
import com.valsavex.cemuyi.viewmodel.MineFragmentVM

class MineFragment : BaseFragment<MineFragmentVM, FragmentMineBinding>() {
    override fun initViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentMineBinding {
        // Uses the fragment's own layoutInflater with no parent and ignores both parameters.
        return FragmentMineBinding.inflate(layoutInflater)
    }

    override fun initViewModel(): Class<MineFragmentVM> = MineFragmentVM::class.java

    override fun initObserver() {
        // Observed with the fragment itself as lifecycle owner, so updates stop once it is
        // destroyed.
        viewModel.userInfoRes.observe(this) {
            binding.ivAvatar.load(requireContext(), it.headUrl)
            binding.tvNickname.text = it.nickName
        }
        // Each emission replaces the contact row's click listener, so a click always uses the
        // latest protocol data.
        viewModel.protocolRes.observe(this) { res ->
            binding.llConcatUs.setOnClickListener {
                // A new popup is built on every click, given the protocol content, and shown
                // against this fragment's root view.
                ConcatUsPopup(requireActivity()).apply {
                    binding.tvMobile.text = res.protocolContent
                }.show(binding.root)
            }
        }
    }

    override fun initData() {
        // Both requests start together. Their results reach the screen only through the observers
        // in initObserver.
        viewModel.getUserInfo()
        viewModel.getPlatformMobile()
    }

    override fun initView() {
        binding.llInfo.setOnClickListener {
            val context = requireContext()
            context.startActivity(
                Intent(context,
                    PersonInfoActivity::class.java)
            )
        }
        //点击区域
        ClickUtils.expandClickArea(binding.ivSetting, 20)
        // The settings icon's touch area was widened by 20 just before this listener is set.
        binding.ivSetting.setOnClickListener {
            val context = requireContext()
            context.startActivity(
                Intent(context,
                    SettingActivity::class.java)
            )
        }
        binding.llAboutUs.setOnClickListener {
            val context = requireContext()
            context.startActivity(
                Intent(context,
                    AboutUsActivity::class.java)
            )
        }
        binding.llMyAccountBook.setOnClickListener {
            val context = requireContext()
            context.startActivity(
                Intent(context,
                    MyAccountBookActivity::class.java)
            )
        }
    }
}
