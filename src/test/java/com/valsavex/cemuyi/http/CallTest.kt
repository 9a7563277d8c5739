/*
 * Tests `call`, the wrapper AboutUsActivityVM uses around its request jobs. In every case the test
 * expects showProgressBar to go true and then false around the job. A successful reply is handed
 * back as it is, while an HTTP error, a thrown exception or a missing network becomes a response
 * with code 201 whose msg is also posted to toastMsg. StubServer is started before each test. The
 * last test drives a screen with a stale token, expects it to be sent to login, and checks that
 * only LoginActivity is left open.
 */
package com.valsavex.cemuyi.http

import android.net.ConnectivityManager
import com.blankj.utilcode.util.SPUtils
import com.ice.framework.base.BaseActivity
import com.valsavex.cemuyi.App
import com.valsavex.cemuyi.TestSupport
import com.valsavex.cemuyi.api.Api
import com.valsavex.cemuyi.page.LoginActivity
import com.valsavex.cemuyi.page.MyCarListActivity
import com.valsavex.cemuyi.viewmodel.AboutUsActivityVM
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import start.Host
import stubserver.StubServer

/** The `call` envelope every view model puts around its requests, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CallTest {
    private val vm = AboutUsActivityVM()
    /**
     * Records every showProgressBar value in order; JUnit makes a fresh instance and list for each
     * test.
     */
    private val progress = ArrayList<Boolean>()

    @Before
    fun setUp() {
        StubServer.ensureRunning()
        vm.showProgressBar.observeForever { progress.add(it) }
    }

    @Test
    fun okReplyIsHandedBackBetweenProgressShownAndHidden() {
        val res = runBlocking { vm.call { vm.api.getProtocol(Api.ProtocolType.PLATFORMPHONE.value) } }
        assertEquals(200, res.code)
        assertEquals("platformPhone", res.data!!.protocolType)
        // Exactly one show followed by one hide.
        assertEquals(listOf(true, false), progress)
    }

    @Test
    fun httpErrorBecomesAFailureWithItsMessage() {
        // the server answers HTTP 404 under files/ for a file it doesn't hold
        val api = Retrofit.Builder().baseUrl(App.baseUrl + "files/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(Api::class.java)
        val res = runBlocking { vm.call { api.getProtocol("x") } }
        // 201 is the code that call gives every failure here.
        assertEquals(201, res.code)
        assertEquals("Did not find suitable resources", res.msg)
        assertEquals(res.msg, vm.toastMsg.value)
        assertEquals(listOf(true, false), progress)
    }

    @Test
    fun anExceptionWithoutAMessageBecomesAFailureToo() {
        // Even with no exception message, call still produces a failure whose msg matches the
        // toast.
        val res = runBlocking { vm.call<ApiResponse<Any>> { throw IllegalStateException() } }
        assertEquals(201, res.code)
        assertEquals(res.msg, vm.toastMsg.value)
        assertEquals(listOf(true, false), progress)
    }

    @Test
    fun requestsLeaveNoTokenOrBodyInTheLog() {
        SPUtils.getInstance().put("token", "secret-token")
        val log = TestSupport.httpLog { runBlocking { vm.call { vm.api.getProtocol(Api.ProtocolType.PLATFORMPHONE.value) } } }
        // Neither the token header value nor the reply body may appear in the HTTP log.
        assertFalse(log.contains("secret-token") || log.contains("platformPhone"))
    }

    @Test
    fun withoutNetworkTheJobNeverRuns() {
        shadowOf(Host.app().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        var ran = false
        // With no active network, call returns before invoking the job, so ran stays false.
        val res = runBlocking { vm.call { ran = true; vm.api.getProtocol("x") } }
        assertFalse(ran)
        assertEquals(201, res.code)
        assertEquals("当前网络未连接", res.msg)
        assertEquals(listOf(true, false), progress)
    }

    @Test
    fun needLoginClearsTheTokenAndLeavesOnlyLogin() {
        // The server rejects this token, which is what triggers the need-login path.
        SPUtils.getInstance().put("token", "stale")
        val screen = Host.launch(MyCarListActivity::class.java)
        // Copies the activity stack as it was before the rejection, so each of those activities
        // can be checked as finishing.
        val before = ArrayList(BaseActivity.getActivityTasks())
        Host.run(500)
        Host.waitFor { Host.top() is LoginActivity }
        // Gives the finishing activities time to close after login appears.
        Host.run(1000)
        assertFalse(SPUtils.getInstance().contains("token"))
        assertEquals("登录状态过期，请重新登录", screen.viewModel.toastMsg.value)
        assertTrue(before.all { it.isFinishing })
        assertEquals(1, BaseActivity.getActivityTasks().count { it is LoginActivity && !it.isFinishing })
    }
}
