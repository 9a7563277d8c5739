/*
 * First step in setting a six-digit operation password. The separated input stores the code only
 * when entry completes. The OK button accepts exactly six characters and passes them, with the
 * incoming fromMain extra, to SetOperationPasswordAgainActivity. A ResetSecondPasswordEvent
 * delivered on the main thread closes this screen.
 */
package com.valsavex.cemuyi.page

import com.ice.framework.base.BaseActivity
import com.ice.framework.base.BaseViewModel
import com.kenny.separatededittext.SeparatedEditText
import com.valsavex.cemuyi.databinding.ActivitySetOperationPasswordBinding
import com.valsavex.cemuyi.event.ResetSecondPasswordEvent
import com.valsavex.cemuyi.utils.ToastUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 设置二次密码
 */
class SetOperationPasswordActivity : BaseActivity<BaseViewModel, ActivitySetOperationPasswordBinding>() {

    private var password = ""

    override fun initViewModel() = BaseViewModel::class.java

    override fun initViewBinding(): ActivitySetOperationPasswordBinding {
       return ActivitySetOperationPasswordBinding.inflate(layoutInflater)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun listenReset(resetSecondPasswordEvent: ResetSecondPasswordEvent){
        finish()
    }

    override fun initObserver() {

    }

    override fun initView() {
        binding.set.setTextChangedListener(object : SeparatedEditText.TextChangedListener{
            override fun textChanged(changeText: CharSequence?) {

            }

            override fun textCompleted(text: CharSequence?) {
                // Updated only on completion. textChanged does nothing, so a later partial edit
                // keeps the previously completed value.
                password = text.toString().trim()
            }
        })

        binding.tvOk.setOnClickListener {
            if(password.length != 6){
                ToastUtil.show(this,"请设置6位操作密码")
                return@setOnClickListener
            }

            // fromMain is forwarded as 0 when this activity was started without that extra.
            SetOperationPasswordAgainActivity.open(this,password,intent.getIntExtra("fromMain",0))
        }
    }

    override fun initData() {

    }
}
