/*
 * Base activity that wires a ViewBinding layout and a ViewModel together and leaves the
 * screen-specific work to subclass hooks. onCreate registers with EventBus, records the activity
 * in a shared list, styles the status bar, and sets the binding's root as content. It then fetches
 * the ViewModel by the class from initViewModel and turns its toastMsg and showProgressBar values
 * into toasts and a loading dialog, before calling initObserver and then initView. initData runs
 * on every onStart, and onDestroy undoes the EventBus registration and the list entry.
 */
package com.ice.framework.base

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.ice.framework.dialog.LoadingDialog
import com.ice.framework.event.NullEvent
import com.ice.framework.utils.ToastUtil
import com.jaeger.library.StatusBarUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * BaseActivity
 */
abstract class BaseActivity<T : BaseViewModel, T1 : ViewBinding> : AppCompatActivity() {

    /**
     * Wraps an HTML body in a page whose viewport meta and CSS fit images to the screen width and
     * clear margins; a null or empty body yields the same page with a fixed placeholder paragraph
     * instead.
     */
    protected fun getHtmlData(htmlBody: String?): String {
        return if (TextUtils.isEmpty(htmlBody)) {
            val sb = StringBuilder()
            sb.append("<html>").append("<head><meta name=\"viewport\" content=\"width=device-width, " + "initial-scale=1.0, user-scalable=no\"> <style>" + "img{max-width: 100%; width:100%; height:auto;}" + "*{margin:0px;}" + "</style></head>").append("<body>").append("<p>/<p>").append("</body></html>")
            sb.toString()
        } else {
            "<html><head><meta name=\"viewport\" content=\"width=device-width, " + "initial-scale=1.0, user-scalable=no\"> <style>" + "img{max-width: 100%; width:100%; height:auto;}" + "*{margin:0px;}" + "</style></head>" + "<body>" + htmlBody + "</body></html>"
        }
    }

    abstract fun initViewBinding(): T1

    abstract fun initViewModel(): Class<T>

    //定义一个全局的model
    lateinit var viewModel: T

    lateinit var binding: T1

    // 定义一个全局dialog，显示进度条
    private lateinit var loadingDialog: LoadingDialog

    /**
     * On each ACTION_DOWN, hides the keyboard when the focused view is an EditText and the touch
     * lies outside it; the event is still passed on, so the tap also reaches its target.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev!!.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isHideInput(v, ev)) {
                hideSoftInput(v!!.windowToken)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Compares the touch with the EditText's bounds in window coordinates, e.g. a field at left
     * 100 with width 200 spans 100 to 300, so a touch at x 350 returns true; a touch exactly on an
     * edge counts as outside, and a focused view that is not an EditText returns false.
     */
    private fun isHideInput(v: View?, ev: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.getHeight()
            val right = left + v.getWidth()
            return !(ev.x > left && ev.x < right && ev.y > top && ev.y < bottom)
        }
        return false
    }

    private fun hideSoftInput(token: IBinder?) {
        if (token != null) {
            val im =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check avoids a second registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        activityTasks.add(this)
        StatusBarUtil.setColor(this, Color.BLACK, 0)
        StatusBarUtil.setDarkMode(this)
        // The binding must exist before setContentView, and both binding and viewModel are set
        // before initObserver and initView run, so those hooks can use them.
        binding = initViewBinding()
        setContentView(binding.root)

        viewModel = ViewModelProvider(this)[initViewModel()]

        // 显示Toast提示
        viewModel.toastMsg.observe(this) { ToastUtil.show(it) }
        //显示进度条
        loadingDialog = LoadingDialog(this, window.decorView as ViewGroup)
        viewModel.showProgressBar.observe(this) {
            if (it) {
                //显示进度条
                if (!loadingDialog.isShowing) {
                    loadingDialog.show()
                }
            } else {
                //隐藏进度条
                if (loadingDialog.isShowing) {
                    loadingDialog.dismiss()
                }
            }
        }
        initObserver()
        initView()
    }

    override fun onStart() {
        super.onStart()
        initData()
    }

    abstract fun initData()

    abstract fun initView()

    abstract fun initObserver()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNull(nullEvent: NullEvent) {
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        activityTasks.remove(this)
    }

    companion object {
        /**
         * Activities added in onCreate and removed in onDestroy, in creation order;
         * getActivityTasks hands out this same list, not a copy.
         */
        private val activityTasks = ArrayList<Activity>()

        fun getActivityTasks(): ArrayList<Activity> {
            return activityTasks
        }
    }
}
