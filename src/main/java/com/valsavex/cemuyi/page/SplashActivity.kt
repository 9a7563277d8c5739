/*
 * Gates app start on a one-time consent dialog, then starts background services and routes to the
 * next screen. initView checks the stored hasAgree key and either calls start directly or shows a
 * non-cancelable dialog whose text holds two clickable ranges that open the agreement and privacy
 * pages. Accepting stores hasAgree and calls start, while declining keeps the dialog open. start
 * brings up the keep-alive service, crash reporting, local storage and Bluetooth, then after a
 * delay picks the flip, login or main screen from the stored hasOpen and token values and closes
 * the splash.
 */
package com.valsavex.cemuyi.page

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.SPUtils
import com.clj.fastble.BleManager
import com.fanjun.keeplive.KeepLive
import com.fanjun.keeplive.config.ForegroundNotification
import com.fanjun.keeplive.config.KeepLiveService
import com.ice.framework.base.BaseActivity
import com.ice.framework.base.BaseViewModel
import com.ice.framework.base.IceApplication
import com.jaeger.library.StatusBarUtil
import com.tencent.bugly.crashreport.CrashReport
import com.valsavex.cemuyi.R
import com.valsavex.cemuyi.api.Api
import com.valsavex.cemuyi.databinding.ActivitySplashBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.litepal.LitePal
import java.lang.reflect.Field

class SplashActivity : BaseActivity<BaseViewModel, ActivitySplashBinding>() {
    override fun initViewBinding() = ActivitySplashBinding.inflate(layoutInflater)

    override fun initData() {
    }

    override fun initViewModel(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun initView() {
        StatusBarUtil.setTranslucent(this)
        // Only the key's presence is tested, not its stored value, so any saved hasAgree skips the
        // dialog.
        if (SPUtils.getInstance().contains("hasAgree")) {
            start()
        } else {
            showDialog()
        }
    }

    //用户协议和隐私政策提示框
    private fun showDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setTitle("提示")
        val viewMessage =
            LayoutInflater.from(this).inflate(R.layout.dialog_agreement, null, false)
        val textView = viewMessage.findViewById<TextView>(R.id.tv)
        val message = textView.text.toString()
        val ss = SpannableString(message)
        // The offsets index into the text read from the layout's TextView, so if that string
        // changes, the ranges 85–91 and 92–98 must move with it or the links will cover the wrong
        // characters.
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                RuleActivity.open(this@SplashActivity, Api.ProtocolType.USERAGREEMENT)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = -0xb45118
            }
        }, 85, 91, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                RuleActivity.open(this@SplashActivity, Api.ProtocolType.PRIVACYPOLICY)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = -0xb45118
            }
        }, 92, 98, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = ss
        textView.movementMethod = LinkMovementMethod.getInstance()
        builder.setView(viewMessage)
        builder.setNegativeButton("不同意") { dialog, _ ->
            //对话框不关闭
            canCloseDialog(dialog, false)
        }
        // mShowing is set back to true first, because a dialog left flagged as not showing by an
        // earlier decline would ignore this dismiss.
        builder.setPositiveButton("同意") { dialog, _ ->
            canCloseDialog(dialog, true)
            dialog.dismiss()
            // Saved before start runs, so the next launch goes straight to start without the
            // dialog.
            SPUtils.getInstance().put("hasAgree", true)
            start()
        }
        builder.show()
    }

    /**
     * Writes the private mShowing flag declared on the dialog's superclass by reflection; when it
     * is false, the dismiss that follows a button click is ignored and the dialog stays up. Any
     * failure, such as the field not being found, is only printed, and the dialog then closes as
     * usual.
     */
    private fun canCloseDialog(dialog: DialogInterface, close: Boolean) {
        try {
            val field: Field = dialog.javaClass.superclass.getDeclaredField("mShowing")
            field.isAccessible = true
            field.set(dialog, close)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Called only after consent, from initView or the accept button, so none of the SDKs below
     * start before the user agrees.
     */
    private fun start() {
        keepLive()
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", true)
        IceApplication.init(applicationContext)
        LitePal.initialize(applicationContext)
        BleManager.getInstance().init(application) //蓝牙管理器
        //蓝牙管理器配置
        BleManager.getInstance()
            .enableLog(true)
            .setReConnectCount(1, 5000).setSplitWriteNum(20)
            .setConnectOverTime(10000).operateTimeout = 5000
        // After 1500 ms, a missing hasOpen key leads to the flip screen; otherwise an empty token
        // leads to login and any other token to the main screen. finish drops the splash from the
        // back stack. Because the coroutine runs in lifecycleScope, destroying the activity during
        // the delay cancels it before any navigation.
        lifecycleScope.launch {
            delay(1500)
            if (SPUtils.getInstance().contains("hasOpen")) {
                val token = SPUtils.getInstance().getString("token")
                if (token.isEmpty()) {
                    startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
                } else {
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                }
            } else {
                startActivity(Intent(this@SplashActivity, FlipActivity::class.java))
            }
            finish()
        }
    }

    override fun initObserver() {
    }

    /**
     * Starts the keep-alive service in ENERGY mode with a foreground notification; its click
     * handler and both service callbacks do nothing.
     */
    private fun keepLive() {
        val notification = ForegroundNotification("测亩仪", "", R.mipmap.logo) { _, _ -> }
        //启动保活服务
        KeepLive.startWork(
            application,
            KeepLive.RunMode.ENERGY,
            notification,
            object : KeepLiveService {
                /**
                 * 运行中
                 */
                override fun onWorking() {}

                /**
                 * 服务停止回调
                 */
                override fun onStop() {}
            })
    }
}
