/*
 * Shows an about screen: the version label is set at setup, and two view-model requests supply a
 * QR code image and a phone number. Each result, once observed, sets a click handler that opens a
 * popup showing that value over the activity's root view.
 */
package com.valsavex.cemuyi.page

import com.blankj.utilcode.util.AppUtils
import com.ice.framework.base.BaseActivity
import com.ice.framework.extend.load
import com.valsavex.cemuyi.databinding.ActivityAboutUsBinding
import com.valsavex.cemuyi.popup.ConcatUsPopup
import com.valsavex.cemuyi.popup.QrcodePopup
import com.valsavex.cemuyi.viewmodel.AboutUsActivityVM

/**
 * describe：关于我们
 */
class AboutUsActivity : BaseActivity<AboutUsActivityVM, ActivityAboutUsBinding>() {
    override fun initViewBinding(): ActivityAboutUsBinding {
        return ActivityAboutUsBinding.inflate(layoutInflater)
    }

    override fun initObserver() {
        val activity = this@AboutUsActivity
        // Until qrcodeRes emits, this row has no listener, so taps do nothing; each new emission
        // replaces the listener with one holding the latest result.
        viewModel.qrcodeRes.observe(this) { res ->
            binding.llQrcode.setOnClickListener {
                QrcodePopup(activity).run {
                    // Inside run, binding is the popup's own binding, so the anchor below is
                    // reached through activity.binding.
                    binding.ivQrcode.load(activity, res.protocolContent)
                    show(activity.binding.root)
                }
            }
        }
        viewModel.mobileRes.observe(this) { res ->
            binding.llConcatUs.setOnClickListener {
                ConcatUsPopup(activity).run {
                    binding.tvMobile.text = res.protocolContent
                    show(activity.binding.root)
                }
            }
        }
    }

    /**
     * Both results arrive through the observers in initObserver, not as return values here.
     */
    override fun initData() {
        viewModel.run {
            getQrcode()
            getPlatformMobile()
        }
    }

    override fun initView() {
        binding.tvVersion.text = AppUtils.getAppVersionName()
    }

    override fun initViewModel(): Class<AboutUsActivityVM> {
        return AboutUsActivityVM::class.java
    }
}
