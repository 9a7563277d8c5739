/*
 * A registration screen that collects a mobile number, a verification code and a password, and
 * hands them to RegisterActivityVM. Clicks on the get-code text request a code of type REGISTER.
 * The register button first checks the local agreement flag, then submits the trimmed fields.
 * Results come back through two LiveData observers: a code result starts a countdown on the
 * get-code text, and a registration result closes the screen.
 */
package com.valsavex.cemuyi.page

import android.graphics.Paint
import android.text.InputType
import androidx.lifecycle.lifecycleScope
import com.ice.framework.base.BaseActivity
import com.ice.framework.extend.setOnNotDoubleClickListener
import com.ice.framework.utils.MobileCodeUtils
import com.valsavex.cemuyi.R
import com.valsavex.cemuyi.api.Api
import com.valsavex.cemuyi.databinding.ActivityRegisterBinding
import com.valsavex.cemuyi.utils.ToastUtil
import com.valsavex.cemuyi.viewmodel.RegisterActivityVM

/**
 * 注册
 */
class RegisterActivity : BaseActivity<RegisterActivityVM, ActivityRegisterBinding>() {

    /**
     * This is a plain field, so a recreated activity starts unchecked again and the user must tap
     * the check icon once more.
     */
    private var isChecked = false  //是否同意协议

    override fun initViewModel() = RegisterActivityVM::class.java

    override fun initViewBinding(): ActivityRegisterBinding {
        return ActivityRegisterBinding.inflate(layoutInflater)
    }

    override fun initObserver() {
        // Runs on each emission from getCodeResult. The countdown runs on the same text view the
        // user tapped, and it is tied to lifecycleScope so it stops with the activity.
        viewModel.getCodeResult.observe(this) {
            ToastUtil.showSuccess(this, "验证码获取成功")
            MobileCodeUtils().countDown(lifecycleScope, binding.tvGetCode)
        }

        /**
         * 注册
         */
        viewModel.registerRes.observe(this) {
            ToastUtil.showSuccess(this, "注册成功")
            finish()
        }
    }

    override fun initView() {
        // The field starts hidden. The eye toggle below treats only the visible-password type as
        // visible.
        binding.etPassword.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT//隐藏密码
        binding.ivEye.setOnClickListener {
            //显示隐藏密码
            if (binding.etPassword.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                binding.etPassword.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                binding.ivEye.setImageResource(R.mipmap.no_eye)
            } else {
                binding.etPassword.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                binding.ivEye.setImageResource(R.mipmap.eye)
            }
            // Switching the input type can move the cursor, so this places it after the last
            // character and typing continues at the end.
            binding.etPassword.setSelection(binding.etPassword.text.toString().length)
        }


        // Assigning flags replaces every existing paint flag with underline only, which clears
        // anti-aliasing; the next line sets it again.
        binding.tvGetCode.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.tvGetCode.paint.isAntiAlias = true


        binding.ivCheck.setOnClickListener {
            isChecked = !isChecked
            binding.ivCheck.setImageResource(if (isChecked) R.mipmap.checked else R.mipmap.no_check)
        }

        binding.tvBackLogin.setOnClickListener {
            finish()
        }

        binding.tvUserAgreement.setOnClickListener {
            RuleActivity.open(this, Api.ProtocolType.USERAGREEMENT)
        }
        binding.tvPrivacyPolice.setOnClickListener {
            RuleActivity.open(this, Api.ProtocolType.PRIVACYPOLICY)
        }

        // The mobile number is only trimmed here; checking its format is left to the view model or
        // the server.
        binding.tvGetCode.setOnNotDoubleClickListener {
            viewModel.getCode(
                binding.etMobile.text.toString().trim(),
                Api.CodeType.REGISTER
            )
        }

        //注册
        binding.tvRegister.setOnClickListener {
            if (!isChecked) {
                ToastUtil.show(this, "请同意用户注册协议和隐私政策")
                return@setOnClickListener
            }
            // The password is trimmed like the other fields, so leading or trailing spaces the
            // user typed are dropped before sending.
            viewModel.register(
                binding.etMobile.text.toString().trim(),
                binding.etVerifyCode.text.toString().trim(),
                binding.etPassword.text.toString().trim()
            )
        }
    }

    override fun initData() {

    }
}
