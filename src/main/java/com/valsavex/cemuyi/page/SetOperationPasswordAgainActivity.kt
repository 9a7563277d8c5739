/*
 * Confirms an operation password typed on an earlier screen. The first entry arrives in the
 * launching Intent's extras through ExtrasSpec, the user types it again in a separated edit box,
 * and tapping OK compares the two. On a match the view model is asked to save the password. When
 * its setOperationRes LiveData emits, the screen posts ResetSecondPasswordEvent, opens
 * MainActivity if asked to, and finishes. The password field is the state shared between the edit
 * box's completion listener and the OK handler.
 */
package com.valsavex.cemuyi.page

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Observer
import com.ice.framework.base.BaseActivity
import com.kenny.separatededittext.SeparatedEditText
import com.valsavex.cemuyi.databinding.ActivitySetOperationPasswordAgainBinding
import com.valsavex.cemuyi.event.ResetSecondPasswordEvent
import com.valsavex.cemuyi.utils.ToastUtil
import com.valsavex.cemuyi.viewmodel.SetOperationPasswordAgainActivityVM
import org.greenrobot.eventbus.EventBus
import splitties.bundle.BundleSpec
import splitties.bundle.bundle
import splitties.bundle.putExtras
import splitties.bundle.withExtras

class SetOperationPasswordAgainActivity : BaseActivity<SetOperationPasswordAgainActivityVM, ActivitySetOperationPasswordAgainBinding>() {

    /**
     * Updated only in textCompleted, so deleting characters after completion leaves the last
     * completed value here until the box completes again.
     */
    private var password: String = ""

    /**
     * Typed view of the Intent extras: written inside putExtras when launching and read inside
     * withExtras on this screen.
     */
    object ExtrasSpec : BundleSpec() {
        var mPassword: String by bundle()  //密码
        var mFromMain: Int by bundle()  //是否从主页面跳转过来
    }

    companion object {

        /**
         * fromMain of 1 makes the screen open MainActivity after a successful save, and any other
         * value just closes it.
         */
        fun open(context: Context , password: String , fromMain : Int) {
            val intent = Intent(context, SetOperationPasswordAgainActivity::class.java)
            intent.putExtras(ExtrasSpec) {
                mPassword = password
                mFromMain = fromMain
            }
            context.startActivity(intent)
        }
    }

    override fun initObserver() {
        // Any emission counts as success, because the emitted value is never inspected.
        viewModel.setOperationRes.observe(this, Observer {

            withExtras(ExtrasSpec) {
                if (mFromMain == 1) {
                    startActivity(Intent(this@SetOperationPasswordAgainActivity, MainActivity::class.java))
                }
            }

            // Posted before finish so that subscribers registered elsewhere learn the password was
            // reset.
            EventBus.getDefault().post(ResetSecondPasswordEvent())
            finish()
        })
    }

    override fun initViewBinding(): ActivitySetOperationPasswordAgainBinding {
        return ActivitySetOperationPasswordAgainBinding.inflate(layoutInflater)
    }

    override fun initData() {

    }

    override fun initView() {
        binding.apply {
            tvOk.setOnClickListener {
                withExtras(ExtrasSpec) {
                    // Compares the extra with the latest completed entry. For example, a first
                    // entry of 123456 and a second entry of 123465 show the toast and keep the
                    // screen open for another try.
                    if (mPassword != password) {
                        ToastUtil.show(this@SetOperationPasswordAgainActivity, "重复密码错误")
                    } else {
                        viewModel.setOperationPassword(password)
                    }
                }
            }
            set.setTextChangedListener(object : SeparatedEditText.TextChangedListener {
                override fun textChanged(changeText: CharSequence?) {
                }

                override fun textCompleted(text: CharSequence?) {
                    password = text.toString()
                }
            })
        }
    }

    override fun initViewModel(): Class<SetOperationPasswordAgainActivityVM> {
        return SetOperationPasswordAgainActivityVM::class.java
    }
}
