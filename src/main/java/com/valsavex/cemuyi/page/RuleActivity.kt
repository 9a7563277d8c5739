/*
 * Shows the user agreement or the privacy policy inside a WebView that loads a bundled HTML page.
 * open() stores a display title and a protocol value as extras. The calls then run in order: the
 * page loads, its script calls onFinish, and the protocol is fetched by value. When protocolRes
 * emits, its content is passed to the page's setHtml handler.
 */
package com.valsavex.cemuyi.page

import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import com.ice.framework.base.BaseActivity
import com.valsavex.cemuyi.api.Api
import com.valsavex.cemuyi.databinding.ActivityRuleBinding
import com.valsavex.cemuyi.viewmodel.RuleActivityVM
import splitties.bundle.BundleSpec
import splitties.bundle.bundle
import splitties.bundle.putExtras
import splitties.bundle.withExtras

/**
 * 用户协议、隐私政策
 */
class RuleActivity : BaseActivity<RuleActivityVM, ActivityRuleBinding>() {

    override fun initViewModel(): Class<RuleActivityVM> {
        return RuleActivityVM::class.java
    }

    override fun initViewBinding(): ActivityRuleBinding {
        return ActivityRuleBinding.inflate(layoutInflater)
    }

    override fun initObserver() {
        viewModel.protocolRes.observe(this) {
            // The content is sent only after the page has called onFinish, so the page's setHtml
            // handler already exists when this runs.
            binding.webview.callHandler("setHtml", arrayOf(it.protocolContent))
        }
    }

    override fun initView() {
        withExtras(ExtrasSpec) {
            binding.header.setTitle(mType)
        }
        binding.webview.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.webview.settings.domStorageEnabled = true
        // Registers this activity on the bridge with a null namespace, so the page can call
        // onFinish by that name.
        binding.webview.addJavascriptObject(this, null)
        binding.webview.loadUrl("file:///android_asset/rule/index.html")
    }

    /**
     * The page calls this when it is ready. The "1" is returned to the page's script and does not
     * depend on msg.
     */
    @JavascriptInterface
    fun onFinish(msg: Any): String {
        withExtras(ExtrasSpec) {
            this@RuleActivity.viewModel.getProtocol(mTypeValue)
        }
        return "1"
    }

    override fun initData() {

    }

    companion object {

        fun open(
            context: Context,
            type: Api.ProtocolType
        ) {
            context.startActivity(Intent(context, RuleActivity::class.java).apply {
                putExtras(ExtrasSpec) {
                    mType = type.title
                    mTypeValue = type.value
                }
            })
        }
    }

    /**
     * Holds the keys for both extras. mType is the header title and mTypeValue is the value sent
     * to getProtocol; open() always sets both.
     */
    object ExtrasSpec : BundleSpec() {
        var mType by bundle<String>()
        var mTypeValue by bundle<String>()
    }
}
