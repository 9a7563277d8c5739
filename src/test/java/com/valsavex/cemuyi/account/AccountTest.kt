package com.valsavex.cemuyi.account

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.ice.framework.base.BaseActivity
import com.valsavex.cemuyi.R
import com.valsavex.cemuyi.TestSupport
import com.valsavex.cemuyi.entity.MeasureData
import com.valsavex.cemuyi.page.ForgetPasswordActivity
import com.valsavex.cemuyi.page.LoginActivity
import com.valsavex.cemuyi.page.MainActivity
import com.valsavex.cemuyi.page.RegisterActivity
import com.valsavex.cemuyi.page.SetOperationPasswordActivity
import com.valsavex.cemuyi.page.SetOperationPasswordAgainActivity
import com.valsavex.cemuyi.page.SettingActivity
import com.valsavex.cemuyi.page.VerifyMobileActivity
import com.valsavex.cemuyi.popup.AlertPopup
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.Host

/** Issue 7: the account screens, driven as a user does, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private val server = TestSupport.server()

    @Before
    fun setUp() = LitePal.initialize(Host.app()) // as SplashActivity does after consent

    @After
    fun tearDown() = Host.reset()

    /** Waits until this toast shows (the app's own toast view or the framework's plain one), then forgets it. */
    private fun toast(msg: String) {
        // Matches the text in the app's own toast view (R.id.tv from ToastUtil), else the
        // framework's message view, else the shadow's text; the reset afterwards keeps the next
        // wait from matching this stale toast.
        Host.waitFor {
            val v = ShadowToast.getLatestToast()?.view
            val tv = v?.findViewById<TextView>(R.id.tv) ?: v?.findViewById(android.R.id.message)
            (tv?.text ?: ShadowToast.getTextOfLatestToast())?.toString() == msg
        }
        ShadowToast.reset()
    }

    private fun EditText.type(s: String) = setText(s)

    /**
     * Each tap is followed by Host.run(600), so the click's work and any change of screen can
     * happen before the next step.
     */
    private fun tap(v: View) {
        v.performClick()
        Host.run(600)
    }

    private inline fun <reified A> top(): A {
        Host.waitFor { Host.top() is A }
        return Host.top() as A
    }

    /** MainActivity opened and, as a new user has no operation password, handed over to set one. */
    private fun mainOpened() = top<SetOperationPasswordActivity>()

    /**
     * The code already held for this phone is kept, so the wait ends only when the server has
     * issued a new one, not on a code left over from signIn.
     */
    private fun sendCode(phone: String, getCode: View): String {
        val old = server.lastCode(phone)
        tap(getCode)
        Host.waitFor { server.lastCode(phone) != old }
        return server.lastCode(phone)
    }

    /**
     * Register is tapped twice, first without the consent box, which must be refused, then with
     * it; after 1000 of Host time the code button shows 59s and cannot be clicked while it counts
     * down.
     */
    @Test
    fun registerFromLoginCreatesTheAccount() {
        tap(Host.launch(LoginActivity::class.java).binding.tvToRegister)
        val screen = top<RegisterActivity>()
        val phone = TestSupport.newPhone()
        screen.binding.etMobile.type(phone)
        val code = sendCode(phone, screen.binding.tvGetCode)
        toast("验证码获取成功")
        Host.run(1000)
        assertEquals("59s", screen.binding.tvGetCode.text.toString())
        assertFalse(screen.binding.tvGetCode.isClickable)
        screen.binding.etVerifyCode.type(code)
        screen.binding.etPassword.type("pw123456")
        tap(screen.binding.tvRegister)
        toast("请同意用户注册协议和隐私政策")
        tap(screen.binding.ivCheck)
        tap(screen.binding.tvRegister)
        toast("注册成功")
        top<LoginActivity>()
        assertTrue(screen.isDestroyed)
        assertEquals(200, runBlocking { TestSupport.api().passwordLogin(phone, "pw123456") }.code)
    }

    @Test
    fun passwordLoginKeepsTheTokenAndOpensMain() {
        // The token is removed first so the login screen, not a stored token, has to sign in;
        // getUserInfo answering 200 afterwards shows the new token was saved where
        // HeaderInterceptor reads it.
        val phone = TestSupport.signIn("pw123456")
        SPUtils.getInstance().remove("token")
        val screen = Host.launch(LoginActivity::class.java)
        screen.binding.etMobile.type(phone)
        screen.binding.etPassword.type("wrong12")
        tap(screen.binding.tvLogin)
        toast("请同意用户注册协议和隐私政策")
        tap(screen.binding.ivCheck)
        tap(screen.binding.tvLogin)
        toast("账号或密码错误")
        screen.binding.etPassword.type("pw123456")
        tap(screen.binding.tvLogin)
        mainOpened()
        assertTrue(screen.isFinishing)
        assertEquals(200, runBlocking { TestSupport.api().getUserInfo() }.code)
    }

    @Test
    fun codeLoginRefusesAWrongCodeThenOpensMain() {
        val phone = TestSupport.signIn()
        SPUtils.getInstance().remove("token")
        val screen = Host.launch(LoginActivity::class.java)
        tap(screen.binding.tvVerifyLogin)
        assertEquals(View.VISIBLE, screen.binding.llVerify.visibility)
        assertEquals(View.GONE, screen.binding.llPassword.visibility)
        screen.binding.etMobile.type(phone)
        val code = sendCode(phone, screen.binding.tvGetCode)
        toast("验证码获取成功")
        tap(screen.binding.ivCheck)
        // A code of "0" must be refused before the real code is accepted.
        screen.binding.etVerifyCode.type("0")
        tap(screen.binding.tvLogin)
        toast("验证码错误")
        screen.binding.etVerifyCode.type(code)
        tap(screen.binding.tvLogin)
        mainOpened()
        assertTrue(SPUtils.getInstance().getString("token").isNotEmpty())
    }

    @Test
    fun forgottenPasswordIsResetAndTheNextLoginTakesIt() {
        val phone = TestSupport.signIn("oldpw123")
        SPUtils.getInstance().remove("token")
        val login = Host.launch(LoginActivity::class.java)
        tap(login.binding.tvForgetPassword)
        val screen = top<ForgetPasswordActivity>()
        // The three invalid tries check, in order, an empty phone, a five-character password and a
        // repeat that differs.
        tap(screen.binding.tvReset)
        toast("请输入手机号")
        screen.binding.etMobile.type(phone)
        val code = sendCode(phone, screen.binding.tvGetCode)
        toast("验证码获取成功")
        screen.binding.etVerifyCode.type(code)
        screen.binding.etPassword.type("12345")
        tap(screen.binding.tvReset)
        toast("密码最少6位")
        screen.binding.etPassword.type("newpw123")
        screen.binding.etRePassword.type("newpw124")
        tap(screen.binding.tvReset)
        toast("两次输入密码不一致")
        screen.binding.etRePassword.type("newpw123")
        // The reset request is logged while it runs, and neither the new password nor the code may
        // appear in that log.
        val log = TestSupport.httpLog {
            tap(screen.binding.tvReset)
            toast("密码重置成功")
        }
        assertFalse(log.contains("newpw123") || log.contains(code))
        // Reset returns to the same LoginActivity instance, where the old password no longer
        // works.
        assertEquals(login, top<LoginActivity>())
        login.binding.etMobile.type(phone)
        login.binding.etPassword.type("oldpw123")
        tap(login.binding.ivCheck)
        tap(login.binding.tvLogin)
        toast("账号或密码错误")
        login.binding.etPassword.type("newpw123")
        tap(login.binding.tvLogin)
        mainOpened()
    }

    @Test
    fun logoutDeletesLocalMeasurementsAndLeavesOnlyLogin() {
        TestSupport.signIn()
        MeasureData().save()
        val screen = Host.launch(SettingActivity::class.java)
        // The change-password row leads to ForgetPasswordActivity, and finishing it must bring
        // back the same settings screen.
        tap(screen.binding.llChangePassword)
        top<ForgetPasswordActivity>().finish()
        top<SettingActivity>()
        tap(screen.binding.tvLogout)
        // Logout asks for confirmation through AlertPopup; OK must clear the token and the saved
        // MeasureData and leave LoginActivity as the only activity.
        val popup = shadowOf(Host.app()).latestPopupWindow as AlertPopup
        assertEquals("退出登录?", popup.binding.tvMessage.text.toString())
        tap(popup.binding.tvOk)
        top<LoginActivity>()
        assertTrue(screen.isDestroyed)
        assertFalse(SPUtils.getInstance().contains("token"))
        assertEquals(0, LitePal.findAll(MeasureData::class.java).size)
        assertEquals(listOf(LoginActivity::class.java), BaseActivity.getActivityTasks().map { it.javaClass })
    }

    @Test
    fun operationPasswordFromSettingsIsStoredAndClosesEveryStep() {
        val phone = TestSupport.signIn()
        val settings = Host.launch(SettingActivity::class.java)
        tap(settings.binding.llChangeOperationPassword)
        val verify = top<VerifyMobileActivity>()
        verify.binding.etMobile.type(phone)
        val code = sendCode(phone, verify.binding.tvGetCode)
        verify.binding.etVerifyCode.type("0")
        tap(verify.binding.tvOk)
        toast("验证码错误")
        verify.binding.etVerifyCode.type(code)
        tap(verify.binding.tvOk)
        val first = top<SetOperationPasswordActivity>()
        first.binding.set.type("12345")
        tap(first.binding.tvOk)
        toast("请设置6位操作密码")
        first.binding.set.type("123456")
        tap(first.binding.tvOk)
        val again = top<SetOperationPasswordAgainActivity>()
        again.binding.set.type("123457")
        tap(again.binding.tvOk)
        toast("重复密码错误")
        again.binding.set.type("123456")
        tap(again.binding.tvOk)
        // Coming from settings, the last step closes all three steps and returns to settings
        // without opening MainActivity, unlike the path that starts from MainActivity.
        assertEquals(settings, top<SettingActivity>())
        assertTrue(verify.isDestroyed && first.isDestroyed && again.isDestroyed)
        assertFalse(BaseActivity.getActivityTasks().any { it is MainActivity })
        assertEquals(200, runBlocking { TestSupport.api().verifySecondPassword("123456") }.code)
    }

    @Test
    fun mainAsksForAnOperationPasswordWhenNoneIsSetAndComesBack() {
        TestSupport.signIn()
        // A new user has no operation password, so MainActivity hands over to setting one at once.
        Host.launch(MainActivity::class.java)
        val first = top<SetOperationPasswordActivity>()
        first.binding.set.type("654321")
        tap(first.binding.tvOk)
        val again = top<SetOperationPasswordAgainActivity>()
        again.binding.set.type("654321")
        tap(again.binding.tvOk)
        // The last step opens a new MainActivity; the wait and the run then check that it stays on
        // top now that a password exists, and that the first MainActivity has left the stack.
        val main = top<MainActivity>()
        Host.waitFor { main.viewModel.hasOperationPasswordRes.value == true }
        Host.run(600)
        assertEquals(main, Host.top())
        assertEquals(listOf(MainActivity::class.java), BaseActivity.getActivityTasks().map { it.javaClass })
        assertEquals(200, runBlocking { TestSupport.api().verifySecondPassword("654321") }.code)
    }
}
