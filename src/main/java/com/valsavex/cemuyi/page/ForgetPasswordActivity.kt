/*
 * Resets a password using a phone number and an SMS code. A get-code tap sends the trimmed mobile
 * to the view model, and a getCodeResult emission shows a toast and starts a countdown on the
 * get-code button. A reset tap runs local checks and only then calls forgetPassword. A
 * changePasswordRes emission shows a toast and closes the screen. Two eye icons switch each
 * password field between hidden and visible text.
 */
package com.valsavex.cemuyi.page

import android.text.InputType
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.ice.framework.base.BaseActivity
import com.ice.framework.extend.setOnNotDoubleClickListener
import com.ice.framework.utils.MobileCodeUtils
import com.valsavex.cemuyi.R
import com.valsavex.cemuyi.api.Api
import com.valsavex.cemuyi.databinding.ActivityForgetPasswordBinding
import com.valsavex.cemuyi.utils.ToastUtil
import com.valsavex.cemuyi.viewmodel.ForgetPasswordActivityVM

/**
 * 密码重置
 *
 * */
class ForgetPasswordActivity :
    BaseActivity<ForgetPasswordActivityVM, ActivityForgetPasswordBinding>() {
    override fun initViewBinding(): ActivityForgetPasswordBinding =
        ActivityForgetPasswordBinding.inflate(layoutInflater)

    override fun initData() {}

    override fun initObserver() {
        viewModel.getCodeResult.observe(this) {
            ToastUtil.showSuccess(this, "验证码获取成功")
            // The countdown starts only once the view model reports a result, not when the button
            // is tapped.
            MobileCodeUtils().countDown(lifecycleScope, binding.tvGetCode)
        }

        viewModel.changePasswordRes.observe(this) {
            ToastUtil.showSuccess(this, "密码重置成功")
            finish()
        }
    }

    override fun initView() {
        binding.tvReset.setOnNotDoubleClickListener {
            // The checks run in order and stop at the first failure with a toast: mobile, code,
            // password, length, then match.
            if (TextUtils.isEmpty(binding.etMobile.text.toString().trim())) {
                ToastUtil.show(this, "请输入手机号")
                return@setOnNotDoubleClickListener
            }
            if (TextUtils.isEmpty(binding.etVerifyCode.text.toString().trim())) {
                ToastUtil.show(this, "请输入验证码")
                return@setOnNotDoubleClickListener
            }
            if (TextUtils.isEmpty(binding.etPassword.text.toString().trim())) {
                ToastUtil.show(this, "请输入密码")
                return@setOnNotDoubleClickListener
            }
            // Length counts the trimmed text, so "12345 " is five characters and is rejected,
            // while "123456" passes.
            if (binding.etPassword.text.toString().trim().length < 6) {
                ToastUtil.show(this, "密码最少6位")
                return@setOnNotDoubleClickListener
            }
            // Both fields are trimmed before comparing, so a trailing space in only one of them
            // still counts as a match.
            if (binding.etPassword.text.toString().trim() != binding.etRePassword.text.toString().trim()) {
                ToastUtil.show(this, "两次输入密码不一致")
                return@setOnNotDoubleClickListener
            }


            val mobile = binding.etMobile.text.toString().trim()
            val code = binding.etVerifyCode.text.toString().trim()
            val pwd = binding.etPassword.text.toString().trim()
            // The retyped password is only checked here; just the first password is sent.
            viewModel.forgetPassword(mobile, code, pwd)
        }
        binding.tvGetCode.setOnNotDoubleClickListener {
            viewModel.getCode(binding.etMobile.text.toString().trim(), Api.CodeType.CHANGEPHONE)
        }
        // Both fields start hidden, and the eye handlers treat this combined type as the hidden
        // state.
        binding.etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT)
        binding.ivEye.setOnClickListener {
            // Only the exact visible-password variation counts as shown; any other input type is
            // treated as hidden and switched to visible.
            if (binding.etPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                binding.etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT)
                binding.ivEye.setImageResource(R.mipmap.no_eye)
            } else {
                binding.etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                binding.ivEye.setImageResource(R.mipmap.eye)
            }
            // Changing the input type can move the cursor, so it is put back at the end of the
            // text.
            binding.etPassword.setSelection(binding.etPassword.text.toString().length)
        }
        binding.etRePassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT)
        binding.ivReEye.setOnClickListener {
            if (binding.etRePassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                binding.etRePassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT)
                binding.ivReEye.setImageResource(R.mipmap.no_eye)
            } else {
                binding.etRePassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                binding.ivReEye.setImageResource(R.mipmap.eye)
            }
            binding.etRePassword.setSelection(binding.etRePassword.text.toString().length)
        }
    }

    override fun initViewModel(): Class<ForgetPasswordActivityVM> =
        ForgetPasswordActivityVM::class.java
}
