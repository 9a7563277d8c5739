/*
 * Robolectric tests for the Me tab against the test server. setUp starts the server, signs in and
 * keeps the phone number, grants location permissions and sets an operation password. meTab then
 * opens MainActivity's third tab and waits until user info and the protocol are loaded. Each test
 * clicks rows into PersonInfoActivity, AboutUsActivity or SettingActivity and checks popups found
 * through the window manager, toasts, intents sent outside the app, and files on the server or on
 * disk.
 */
package com.valsavex.cemuyi.mine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.WindowManagerImpl
import android.widget.ImageView
import android.widget.TextView
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.valsavex.cemuyi.R
import com.valsavex.cemuyi.TestSupport
import com.valsavex.cemuyi.fragment.MineFragment
import com.valsavex.cemuyi.page.AboutUsActivity
import com.valsavex.cemuyi.page.MainActivity
import com.valsavex.cemuyi.page.MyAccountBookActivity
import com.valsavex.cemuyi.page.PersonInfoActivity
import com.valsavex.cemuyi.page.RuleActivity
import com.valsavex.cemuyi.page.SettingActivity
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import start.Host
import java.io.File

/** The Me tab: profile and avatar, about us, contact us, settings. */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    private lateinit var phone: String

    @Before
    fun setUp() {
        TestSupport.server()
        phone = TestSupport.signIn()
        shadowOf(Host.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        runBlocking { TestSupport.api().setOperationPassword("123456") }
    }

    @After
    fun tearDown() = Host.reset()

    private fun meTab(): MineFragment {
        val main = Host.launch(MainActivity::class.java)
        Host.settle()
        // Tab position 2 is the Me tab.
        main.binding.recyclerTab.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        // Both requests must have answered before the tab's views are filled and can be asserted.
        Host.waitFor { mine.viewModel.userInfoRes.value != null && mine.viewModel.protocolRes.value != null }
        return mine
    }

    /**
     * T is reified, so the cast checks the real class of the opened screen.
     */
    private inline fun <reified T : Activity> open(row: View): T {
        row.performClick()
        Host.settle()
        return Host.top() as T
    }

    /** The newest popup window's view with this id. */
    private fun <T : View> popup(a: Activity, id: Int): T =
        Shadow.extract<ShadowWindowManagerImpl>(a.windowManager as WindowManagerImpl).views
            .mapNotNull { it.findViewById<T>(id) }.last()

    /**
     * The app's toast layout shows its text in R.id.tv.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv)?.text?.toString()

    private fun ImageView.waitLoaded() = Host.waitFor { drawable != null }

    @Test
    fun meTabShowsTheUserAndOpensItsRows() {
        val mine = meTab()
        // With no nickname set, the tab shows 用户 followed by the last four digits of the phone.
        assertEquals("用户" + phone.takeLast(4), mine.binding.tvNickname.text.toString())
        val rows = mapOf(mine.binding.llInfo to PersonInfoActivity::class.java, mine.binding.ivSetting to SettingActivity::class.java,
            mine.binding.llAboutUs to AboutUsActivity::class.java, mine.binding.llMyAccountBook to MyAccountBookActivity::class.java)
        // Each screen is closed and the looper settled before the next row is clicked, so Me stays
        // on top.
        for ((row, screen) in rows) {
            val a = open<Activity>(row)
            assertEquals(screen, a.javaClass)
            a.finish()
            Host.settle()
        }
        mine.binding.llConcatUs.performClick()
        val main = mine.requireActivity()
        assertEquals("400-800-1234", popup<TextView>(main, R.id.tv_mobile).text.toString())
        popup<View>(main, R.id.tv_dialog).performClick()
        Host.settle()
        // Host.external records intents sent outside the app; the contact popup dials the shown
        // number.
        assertEquals(Intent.ACTION_DIAL, Host.external.last().action)
        assertEquals("tel:400-800-1234", Host.external.last().dataString)
    }

    @Test
    fun editedAvatarAndNicknameShowOnTheMeTab() {
        val mine = meTab()
        assertNull(mine.binding.ivAvatar.drawable) // no avatar yet: the empty url loads nothing
        val person = open<PersonInfoActivity>(mine.binding.llInfo)
        Host.waitFor { person.binding.etNickname.text.isNotEmpty() }
        assertNull(person.binding.ivAvatar.drawable)
        // the user picks an image in PictureSelector's screen, which hands it back to the app
        val picker = open<PictureSelectorActivity>(person.binding.ivAvatar)
        picker.finish()
        Host.settle()
        // A copy of the PNG in the cache directory, so its path is a real file the screen can
        // upload.
        val picked = File(Host.app().cacheDir, "pick.png").apply { writeBytes(File("stubs/server/data/qrcode.png").readBytes()) }
        // Hands the file back through the picker's result listener, as if it had been chosen.
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply { compressPath = picked.path }))
        person.binding.ivAvatar.waitLoaded()

        person.binding.etNickname.setText("老王")
        person.binding.tvSave.performClick()
        Host.waitFor { Host.top() is MainActivity }
        assertEquals("保存成功", toast())
        Host.waitFor { mine.binding.tvNickname.text.toString() == "老王" }
        mine.binding.ivAvatar.waitLoaded()

        // Downloads the saved avatar URL and compares bytes, showing the server holds exactly the
        // picked image.
        val url = runBlocking { TestSupport.api().getUserInfo() }.data!!.headUrl
        val served = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body!!.bytes()
        assertArrayEquals(picked.readBytes(), served)
    }

    @Test
    fun aboutUsShowsVersionQrCodeAndContact() {
        val about = open<AboutUsActivity>(meTab().binding.llAboutUs)
        // The shown version must equal the installed package's versionName, which must not be
        // empty.
        val version = about.packageManager.getPackageInfo(about.packageName, 0).versionName
        assertFalse(version.isNullOrEmpty())
        assertEquals(version, about.binding.tvVersion.text.toString())
        // The QR code and the phone number load asynchronously; the popups need them before they
        // open.
        Host.waitFor { about.viewModel.qrcodeRes.value != null && about.viewModel.mobileRes.value != null }

        about.binding.llQrcode.performClick()
        popup<ImageView>(about, R.id.iv_qrcode).waitLoaded()
        about.binding.llConcatUs.performClick()
        assertEquals("400-800-1234", popup<TextView>(about, R.id.tv_mobile).text.toString())
    }

    @Test
    fun settingsClearCacheAfterConfirmAndOpenTheRules() {
        val setting = open<SettingActivity>(meTab().binding.ivSetting)
        // One file sits in a nested folder of the internal cache and one in the external cache, so
        // clearing must reach both.
        val cached = listOf(File(setting.cacheDir, "a/b.tmp"), File(setting.externalCacheDir, "c.tmp"))
        cached.forEach { it.parentFile!!.mkdirs(); it.writeText("x") }

        setting.binding.llClearCache.performClick()
        assertEquals("确认清除缓存？", popup<TextView>(setting, R.id.tv_title).text.toString())
        // Cancelling leaves every cached file in place.
        popup<View>(setting, R.id.tv_cancel).performClick()
        assertTrue(cached.all { it.exists() })
        setting.binding.llClearCache.performClick()
        popup<View>(setting, R.id.tv_ok).performClick()
        // Both cache directories end up empty, the nested folder included.
        assertTrue(setting.cacheDir.list()!!.isEmpty() && setting.externalCacheDir!!.list()!!.isEmpty())
        assertEquals("清理完成", toast())

        for ((row, text) in listOf(setting.binding.llPrivacy to "隐私政策", setting.binding.llUserAgreement to "用户注册协议")) {
            val rule = open<RuleActivity>(row)
            // Calls onFinish from the page side, then waits for the screen to evaluate JavaScript
            // holding the rule's title.
            rule.binding.webview.callFromPage("onFinish", "")
            Host.waitFor { shadowOf(rule.binding.webview).lastEvaluatedJavascript?.contains("<h3>$text</h3>") == true }
            rule.finish()
            Host.settle()
        }
    }
}
