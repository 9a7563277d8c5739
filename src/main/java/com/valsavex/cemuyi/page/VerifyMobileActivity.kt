/*
 * Checks a mobile number with an SMS code before the user sets a new operation password. Tapping
 * get code asks the view model for a reset-password code, and each success result starts a
 * countdown on that button. Tapping OK sends the number and code for checking, and a success opens
 * SetOperationPasswordActivity. The screen finishes itself when a ResetSecondPasswordEvent is
 * delivered on the main thread.
 */
package com.valsavex.cemuyi.page

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.ice.framework.base.BaseActivity
import com.ice.framework.extend.setOnNotDoubleClickListener
import com.ice.framework.utils.MobileCodeUtils
import com.valsavex.cemuyi.api.Api
import com.valsavex.cemuyi.databinding.ActivityVerifyMobileBinding
import com.valsavex.cemuyi.event.ResetSecondPasswordEvent
import com.valsavex.cemuyi.viewmodel.VerifyMobileActivityVM
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VerifyMobileActivity : BaseActivity<VerifyMobileActivityVM, ActivityVerifyMobileBinding>() {
    override fun initViewBinding() = ActivityVerifyMobileBinding.inflate(layoutInflater)

    /**
     * Finishing on this event keeps the verification screen from staying under the screens opened
     * after it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenReset(resetSecondPasswordEvent: ResetSecondPasswordEvent) {
        finish()
    }

    override fun initObserver() {
        viewModel.getCodeResult.observe(this) {
            // A new MobileCodeUtils is made for each result, and its countdown gets this
            // activity's lifecycleScope along with the button.
            val mobileCodeUtils = MobileCodeUtils()
            mobileCodeUtils.countDown(this.lifecycleScope, binding.tvGetCode)
        }
        viewModel.checkCodeRes.observe(this) {
            startActivity(Intent(this, SetOperationPasswordActivity::class.java))
        }
    }

    override fun initView() {
        // Both fields are only trimmed here; nothing is checked locally, so empty values go to the
        // view model as they are.
        binding.tvOk.setOnNotDoubleClickListener {
            viewModel.checkCode(
                binding.etMobile.text.toString().trim(),
                binding.etVerifyCode.text.toString().trim()
            )
        }
        // Uses a plain click listener, unlike the OK button.
        binding.tvGetCode.setOnClickListener {
            viewModel.getCode(binding.etMobile.text.toString().trim(), Api.CodeType.RESETPWD)
        }
    }

    override fun initData() {

    }

    override fun initViewModel(): Class<VerifyMobileActivityVM> {
        return VerifyMobileActivityVM::class.java
    }
}
