/*
 * Settings screen whose controls act directly on app-wide state and navigation. The audio switch
 * creates or tears down App.eventManager, a shared wake-up event manager that reports to
 * MainActivity.eventListener, and the switch's checked state mirrors whether that manager exists.
 * Other rows open the password, mobile verification and protocol screens. Cache clearing and
 * logout both go through an AlertPopup confirmation first. Logout deletes all stored MeasureData
 * rows before handing off to App.needLogin.
 */
package com.valsavex.cemuyi.page

import android.Manifest
import android.content.Intent
import com.alibaba.fastjson.JSON
import com.baidu.speech.EventManagerFactory
import com.ice.framework.base.BaseActivity
import com.ice.framework.base.BaseViewModel
import com.ice.framework.utils.CacheUtil
import com.ice.framework.utils.PermissionUtil
import com.valsavex.cemuyi.App
import com.valsavex.cemuyi.api.Api
import com.valsavex.cemuyi.databinding.ActivitySettingBinding
import com.valsavex.cemuyi.entity.MeasureData
import com.valsavex.cemuyi.popup.AlertPopup
import com.valsavex.cemuyi.utils.ToastUtil
import org.litepal.LitePal

class SettingActivity : BaseActivity<BaseViewModel, ActivitySettingBinding>() {

    override fun initViewBinding(): ActivitySettingBinding {
        return ActivitySettingBinding.inflate(layoutInflater)
    }

    override fun initObserver() {
    }

    override fun initData() {

    }

    override fun initView() {
        binding.apply {
            switchAllowControl.isEnabled = false

            // Set before the listener is attached, so restoring the displayed state does not start
            // or stop anything.
            switchAudioControl.isChecked = App.eventManager != null

            binding.switchAudioControl.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    // The manager is created only in the first callback, after the microphone
                    // permission is granted, and the second callback runs when it is refused.
                    PermissionUtil.requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), {
                        App.eventManager = EventManagerFactory.create(this@SettingActivity, "wp")
                        // With MainActivity's listener registered, wake-up events are handled
                        // there rather than on this screen.
                        App.eventManager?.registerListener(MainActivity.eventListener)

                        // The parameters are serialised to a JSON string with fastjson because
                        // send takes the wp.start arguments as text.
                        val params = HashMap<String, String>()
                        params["kws-file"] = "assets:///WakeUp.bin"
                        params["appid"] = "YOUR_BAIDU_APP_ID"
                        App.eventManager?.send("wp.start", JSON.toJSONString(params), null, 0, 0)

                    }, {
                        // Without the microphone no wake-up manager exists, so the switch goes off.
                        switchAudioControl.isChecked = false
                    })
                } else {
                    // The ?. calls skip these steps when no manager exists, for example when the
                    // switch is turned back off after a refused permission.
                    App.eventManager?.send("wp.stop", null, null, 0, 0)
                    App.eventManager?.unregisterListener(MainActivity.eventListener)

                    // Cleared so that the next time this screen opens, the switch starts
                    // unchecked.
                    App.eventManager = null
                }
            }

            llChangePassword.setOnClickListener {
                val intent = Intent(this@SettingActivity, ForgetPasswordActivity::class.java)
                startActivity(intent)
            }

            llChangeOperationPassword.setOnClickListener {
                val intent = Intent(this@SettingActivity, VerifyMobileActivity::class.java)
                startActivity(intent)
            }

            llPrivacy.setOnClickListener {
                RuleActivity.open(this@SettingActivity, Api.ProtocolType.PRIVACYPOLICY)
            }

            llUserAgreement.setOnClickListener {
                RuleActivity.open(this@SettingActivity, Api.ProtocolType.USERAGREEMENT)
            }

            llClearCache.setOnClickListener {
                val popup = AlertPopup(this@SettingActivity)

                popup.binding.tvTitle.text = "确认清除缓存？"
                popup.binding.tvMessage.text = "清除缓存不会丢失您的数据"

                // The cache is cleared only after confirmation, and the popup is dismissed before
                // the work starts.
                popup.setOnOkListener {
                    popup.dismiss()

                    CacheUtil.clearAllCache(this@SettingActivity)

                    ToastUtil.showSuccess(this@SettingActivity, "清理完成")
                }

                popup.show(binding.root)
            }

            tvLogout.setOnClickListener {

                val popup = AlertPopup(this@SettingActivity)

                popup.binding.tvTitle.text = "提示"
                popup.binding.tvMessage.text = "退出登录?"

                popup.setOnOkListener {

                    // Removes every MeasureData row from the LitePal database, so no measurements
                    // stay on the device after logout.
                    LitePal.deleteAll(MeasureData::class.java)

                    popup.dismiss()

                    // Runs after the rows are deleted and the popup is closed, handing control to
                    // the app's login flow.
                    App.needLogin()
                }

                popup.show(binding.root)

            }
        }
    }

    override fun initViewModel(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }
}
