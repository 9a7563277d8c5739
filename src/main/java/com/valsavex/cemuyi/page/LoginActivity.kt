/*
 * Runs a login screen that signs in with a mobile number plus either a password or an SMS code.
 * The string loginType picks which view model call the login button makes, and isChecked blocks
 * any login until the agreement icon has been toggled on. Switching mode first hides every input
 * group through initLoginType, then shows the chosen group. Replies come back through view model
 * LiveData observed in initObserver: a login result stores the token and moves on to MainActivity,
 * and a code result shows a toast and starts the countdown on tvGetCode.
 */
package com.valsavex.cemuyi.page

import android.content.Intent
import android.graphics.Paint
import android.text.InputType
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.SPUtils
import com.ice.framework.base.BaseActivity
import com.ice.framework.extend.setOnNotDoubleClickListener
import com.ice.framework.utils.MobileCodeUtils
import com.valsavex.cemuyi.R
import com.valsavex.cemuyi.api.Api
import com.valsavex.cemuyi.databinding.ActivityLoginBinding
import com.valsavex.cemuyi.utils.ToastUtil
import com.valsavex.cemuyi.viewmodel.LoginActivityVM

class LoginActivity : BaseActivity<LoginActivityVM, ActivityLoginBinding>() {

    /**
     * Only the ivCheck click flips this; while it is false, tvLogin shows a toast and sends no
     * request.
     */
    private var isChecked = false
    /**
     * Only the exact value "password" leads to passwordLogin; "verify", or any other value, falls
     * through to codeLogin.
     */
    private var loginType = "password"

    override fun initViewBinding(): ActivityLoginBinding {
        return ActivityLoginBinding.inflate(layoutInflater)
    }

    override fun initData() {

    }

    override fun initObserver() {
        viewModel.loginRes.observe(this) {
            // The token is saved under the key "token" before leaving, and finish() then drops
            // this screen from the back stack.
            SPUtils.getInstance().put("token", it.token)
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
        viewModel.getCodeResult.observe(this) {
            ToastUtil.showSuccess(this, "验证码获取成功")
            MobileCodeUtils().countDown(lifecycleScope, binding.tvGetCode)
        }
    }


    override fun initView() {
        // 初始密码显示为隐藏
        binding.etPassword.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT // 输入类型为文字密码
        binding.ivEye.setOnClickListener {
            // Only the visible type counts; any other inputType is treated as hidden, so a click
            // switches it to visible.
            if (binding.etPassword.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) { // 显示密码
                // 设置为隐藏
                binding.etPassword.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                binding.ivEye.setImageResource(R.mipmap.no_eye)
            } else { // 隐藏密码
                // 设置为显示
                binding.etPassword.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD // 输入类型为文字可见密码
                binding.ivEye.setImageResource(R.mipmap.eye)
            }
            // Setting inputType can move the caret, so it is put back after the last character,
            // e.g. setSelection(6) for six characters.
            binding.etPassword.setSelection(binding.etPassword.text.toString().length)
        }

        binding.tvGetCode.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.tvGetCode.paint.isAntiAlias = true
        binding.tvGetCode.setOnNotDoubleClickListener {
            // The trimmed mobile number is passed as is, even when empty; no format check is done
            // here.
            viewModel.getCode(binding.etMobile.text.toString().trim(), Api.CodeType.LOGIN)
        }

        binding.tvVerifyLogin.setOnClickListener {
            // Hiding every group first leaves only the group shown below visible; calling it after
            // the VISIBLE lines would hide the new group as well.
            initLoginType()
            loginType = "verify"
            binding.llVerify.visibility = View.VISIBLE
            binding.rlVerifyOptions.visibility = View.VISIBLE
        }

        // Shows the same password group that is visible when the screen opens, with loginType back
        // at its default.
        binding.tvPasswordLogin.setOnClickListener {
            initLoginType()
            loginType = "password"
            binding.llPassword.visibility = View.VISIBLE
            binding.clPasswordOptions.visibility = View.VISIBLE
        }

        binding.tvToRegister.setOnClickListener {
            startActivity(Intent(this, RegisterActivity::class.java))
        }

        // Every field is trimmed before sending, and the mobile field is shared by both login
        // modes.
        binding.tvLogin.setOnClickListener {
            if (!isChecked) {
                ToastUtil.show(this, "请同意用户注册协议和隐私政策")
                return@setOnClickListener
            }
            if (loginType == "password") {
                viewModel.passwordLogin(
                    binding.etMobile.text.toString().trim(),
                    binding.etPassword.text.toString().trim()
                )
            } else {
                viewModel.codeLogin(
                    binding.etMobile.text.toString().trim(),
                    binding.etVerifyCode.text.toString().trim()
                )
            }
        }

        binding.tvForgetPassword.setOnClickListener {
            startActivity(Intent(this, ForgetPasswordActivity::class.java))
        }
        binding.ivCheck.setOnClickListener {
            // The flag and the icon change together, so the icon always shows whether login is
            // allowed.
            isChecked = !isChecked
            if (isChecked) binding.ivCheck.setImageResource(R.mipmap.checked)
            else binding.ivCheck.setImageResource(R.mipmap.no_check)
        }

        binding.tvUserAgreement.setOnClickListener {
            RuleActivity.open(this, Api.ProtocolType.USERAGREEMENT)
        }

        binding.tvPrivacyPolice.setOnClickListener {
            RuleActivity.open(this, Api.ProtocolType.PRIVACYPOLICY)
        }
    }

    //隐藏所有登录方式的输入区域和选项
    private fun initLoginType() {
        binding.llPassword.visibility = View.GONE
        binding.llVerify.visibility = View.GONE
        binding.clPasswordOptions.visibility = View.GONE
        binding.rlVerifyOptions.visibility = View.GONE
    }

    override fun initViewModel(): Class<LoginActivityVM> {
        return LoginActivityVM::class.java
    }

}
