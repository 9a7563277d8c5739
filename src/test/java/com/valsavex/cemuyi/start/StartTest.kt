/*
 * Robolectric tests of the launch path, where the preference flags hasAgree and hasOpen choose the
 * route. With neither flag, Splash shows a consent dialog, and agreeing leads on to the flip
 * intro, which sets hasOpen. With both flags, Splash goes to login, or to the tab host when a user
 * is signed in. The consent text's links and RuleActivity.open both show a protocol page, checked
 * against the text the test server returns for that type. Each test sets its flags first, through
 * fresh or SPUtils, then launches and advances time through Host.
 */
package com.valsavex.cemuyi.start

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.SPUtils
import com.fanjun.keeplive.KeepLiveForegroundService
import com.ice.framework.adapter.CommonViewPagerAdapter
import com.valsavex.cemuyi.R
import com.valsavex.cemuyi.TestSupport
import com.valsavex.cemuyi.api.Api
import com.valsavex.cemuyi.fragment.FieldBlockListFragment
import com.valsavex.cemuyi.fragment.FlipFragment
import com.valsavex.cemuyi.fragment.MainFragment
import com.valsavex.cemuyi.fragment.MineFragment
import com.valsavex.cemuyi.page.FlipActivity
import com.valsavex.cemuyi.page.LoginActivity
import com.valsavex.cemuyi.page.MainActivity
import com.valsavex.cemuyi.page.RuleActivity
import com.valsavex.cemuyi.page.SplashActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import start.Host

/** Issue 6: the first start and its consent, the flip intro, reading an agreement, the tab host. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    init {
        // JUnit makes a new instance for each test method, so the test server is started before
        // every test.
        TestSupport.server()
    }

    @After
    fun tearDown() = Host.reset()

    private fun fresh(vararg keys: String) = SPUtils.getInstance().run {
        // Both the clear and each put commit at once, so SplashActivity reads the new values when
        // it launches.
        clear(true)
        keys.forEach { put(it, true, true) }
    }

    private fun consent(): AlertDialog {
        Host.launch(SplashActivity::class.java)
        // The cast fails the test if Splash showed no dialog.
        return ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    }

    /** What the page's setHtml handler was last given. */
    private fun page(rule: RuleActivity): String? = shadowOf(rule.binding.webview).lastEvaluatedJavascript
        ?.let { JSON.parseObject(it.substringAfter("(").substringBeforeLast(")")).getJSONArray("data").getString(0) }

    private fun reads(type: Api.ProtocolType) {
        val rule = Host.top() as RuleActivity
        assertEquals(type.title, rule.binding.header.findViewById<TextView>(R.id.tv_title).text)
        rule.binding.webview.callFromPage("onFinish", "") // as the page does once loaded
        val text = runBlocking { TestSupport.api().getProtocol(type.value).data!!.protocolContent }
        // page() parses the text between the first "(" and the last ")" of the last evaluated
        // script as JSON and takes its data array's first string, so
        // setHtml({"data":["<p>x</p>"]}) yields <p>x</p>; the wait ends when that equals the
        // server's text.
        Host.waitFor { page(rule) == text }
        // Finishing brings back the screen the page was opened from, which the next link or
        // RuleActivity.open needs on top.
        rule.finish()
        Host.settle()
    }

    @Test
    fun firstStartAsksConsentThenShowsTheIntro() {
        fresh()
        val dialog = consent()
        // Refusing leaves the dialog up and stores nothing: contains checks that the key is
        // absent, not just false.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Host.run(2000)
        assertTrue(dialog.isShowing)
        assertFalse(SPUtils.getInstance().contains("hasAgree"))
        assertTrue(Host.top() is SplashActivity)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Splash is still on top 1400 ms after agreeing and FlipActivity is 200 ms later, so
        // Splash moves on between 1400 and 1600 ms, the same 1600 ms the later-start test waits.
        Host.run(1400)
        assertFalse(dialog.isShowing)
        assertTrue(SPUtils.getInstance().getBoolean("hasAgree"))
        // Agreeing also starts the keep-alive foreground service and creates the LitePal database.
        assertEquals(KeepLiveForegroundService::class.java.name,
            shadowOf(Host.app()).nextStartedService.component!!.className)
        assertTrue(Host.app().getDatabasePath("litepal.db").exists())
        assertTrue(Host.top() is SplashActivity)
        assertTrue(Host.run(200) is FlipActivity)
    }

    @Test
    fun laterStartsSkipConsentAndTheIntro() {
        fresh("hasAgree", "hasOpen")
        Host.launch(SplashActivity::class.java)
        // With hasAgree set, no consent dialog is made at all.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog())
        // No user is signed in here, so the route ends at login; the last test signs in and
        // reaches MainActivity instead.
        assertTrue(Host.run(1600) is LoginActivity)
    }

    @Test
    fun theIntroFlipsThreePagesAndSkipsToLogin() {
        fresh("hasAgree")
        val flip = Host.launch(FlipActivity::class.java)
        // Launching the intro sets hasOpen at once, so later starts skip it.
        assertTrue(SPUtils.getInstance().getBoolean("hasOpen"))
        val dots = flip.binding.recycler
        fun dotWidth(i: Int) = (dots.findViewHolderForAdapterPosition(i)!!.itemView as CardView).layoutParams.width
        // The current page's dot is this wide and the others half as wide, by integer division.
        val wide = flip.resources.getDimension(R.dimen.dp_20).toInt()
        assertEquals(3, flip.binding.viewPager.adapter!!.count)
        assertEquals(listOf(wide, wide / 2, wide / 2), (0..2).map { dotWidth(it) })
        // Moving to the last page moves the wide dot to the end.
        flip.binding.viewPager.currentItem = 2
        Host.settle()
        assertEquals(listOf(wide / 2, wide / 2, wide), (0..2).map { dotWidth(it) })

        // single fails unless exactly one intro page was made with index 2.
        val page = flip.supportFragmentManager.fragments.filterIsInstance<FlipFragment>()
            .single { it.requireArguments().getInt("index") == 2 }
        // Skip on the last page finishes the intro and opens login.
        page.binding.tvSkip.performClick()
        Host.settle()
        assertTrue(flip.isDestroyed)
        assertTrue(Host.top() is LoginActivity)
    }

    @Test
    fun aNewListOfPagesReplacesTheShownOnes() {
        fresh("hasAgree")
        val flip = Host.launch(FlipActivity::class.java)
        // Two new pages, in an order unlike the intro's.
        val pages = arrayListOf<Fragment>(FlipFragment.newInstance(2), FlipFragment.newInstance(1))
        (flip.binding.viewPager.adapter as CommonViewPagerAdapter).fragments = pages
        Host.settle()
        // After the swap exactly the new fragments are added, and none of the old ones.
        assertEquals(pages.toSet(), flip.supportFragmentManager.fragments.filterIsInstance<FlipFragment>().filter { it.isAdded }.toSet())
        assertTrue(pages[0].isResumed)
    }

    @Test
    fun theConsentLinksAndEachProtocolTypeShowTheServersText() {
        fresh()
        val dialog = consent()
        val tv = dialog.findViewById<TextView>(R.id.tv)
        // Spans come in text order: the first opens the user agreement, the second the privacy
        // policy.
        val links = (tv.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        links[0].onClick(tv)
        Host.settle()
        reads(Api.ProtocolType.USERAGREEMENT)
        links[1].onClick(tv)
        Host.settle()
        reads(Api.ProtocolType.PRIVACYPOLICY)
        // Reading both agreements leaves the consent dialog standing.
        assertTrue(dialog.isShowing)

        // Each type is opened over whatever screen is current, and reads closes it again.
        for (type in Api.ProtocolType.values()) {
            RuleActivity.open(Host.top()!!, type)
            Host.settle()
            reads(type)
        }
    }

    @Test
    fun withATokenTheTabHostOpensAndItsTabsSwitch() {
        TestSupport.signIn()
        // With an operation password set, hasOperationPasswordRes turns true and the final check
        // finds the tab host still on top.
        runBlocking { TestSupport.api().setOperationPassword("123456") }
        SPUtils.getInstance().put("hasAgree", true)
        SPUtils.getInstance().put("hasOpen", true)
        shadowOf(Host.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        Host.launch(SplashActivity::class.java)
        // With a signed-in user the same 1600 ms ends on the tab host.
        val main = Host.run(1600) as MainActivity
        val pager = main.binding.viewPager
        val tabs = main.binding.recyclerTab
        fun tab(i: Int) = tabs.findViewHolderForAdapterPosition(i)!!.itemView
        assertEquals(listOf("测亩", "地块", "我的"), (0..2).map { tab(it).findViewById<TextView>(R.id.tv).text })
        for (i in listOf(2, 1, 0)) {
            // Tapping tabs 2, 1, 0 moves the pager to that index each time.
            tab(i).performClick()
            Host.settle()
            assertEquals(i, pager.currentItem)
            // The selected label's colour is -1, opaque white as an ARGB int, and the two others
            // share one other colour.
            assertEquals((0..2).map { if (it == i) -1 else -9205856 }, (0..2).map { tab(it).findViewById<TextView>(R.id.tv).currentTextColor })
        }
        // The first three fragments are the three tab pages, in tab order.
        assertEquals(listOf(MainFragment::class.java, FieldBlockListFragment::class.java, MineFragment::class.java),
            main.supportFragmentManager.fragments.take(3).map { it.javaClass })
        Host.waitFor { main.viewModel.hasOperationPasswordRes.value == true }
        assertTrue(Host.top() is MainActivity)
    }
}
