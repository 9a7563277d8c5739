/*
 * Robolectric tests for the My machines flow, run end to end against the server that
 * TestSupport.api() talks to. Each test seeds the signed-in user's machines, boots from
 * SplashActivity, reaches MyCarListActivity through MainFragment, then clicks rows, AddCarActivity
 * forms and popups. It checks both what the screens show and what the server holds, read back
 * through mine(). Host drives the main looper and reports the top activity, and tearDown resets it
 * so no activity or state leaks into the next test. openList has to run first, because adapter,
 * names and editFirst all read the list activity it returns.
 */
package com.valsavex.cemuyi.machine

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ice.framework.utils.RetrofitUtils
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.valsavex.cemuyi.R
import com.valsavex.cemuyi.TestSupport
import com.valsavex.cemuyi.adapter.CarAdapter
import com.valsavex.cemuyi.entity.CarItem
import com.valsavex.cemuyi.fragment.MainFragment
import com.valsavex.cemuyi.page.AddCarActivity
import com.valsavex.cemuyi.page.MainActivity
import com.valsavex.cemuyi.page.MyCarListActivity
import com.valsavex.cemuyi.page.SplashActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWindowManagerImpl
import com.scwang.smart.refresh.layout.constant.RefreshState
import start.Host
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MachineTest {
    /**
     * A real PNG, resolved from the working directory, used both as the uploaded machine image and
     * as the photo handed back by the picker.
     */
    private val png = File("stubs/server/data/qrcode.png")

    @After
    fun tearDown() = Host.reset()

    /**
     * Asks for page 1 with a page size of 99, so one blocking call returns every machine the
     * server holds; the !! fails the test if the response has no data.
     */
    private fun mine() = runBlocking { TestSupport.api().getCarList(1, 99).data!!.rows }

    /** From the app's start, signed in with n machines (machine i is 机i, plate 鲁Ai), to My machines through MainFragment. */
    private fun openList(n: Int, img: () -> String = { "" }): MyCarListActivity {
        // The machines are added before the app is launched, so the list's first load already sees
        // them.
        TestSupport.returningUser()
        runBlocking {
            // img is called once per machine, so a lambda that uploads gives each machine its own
            // URL; the default gives an empty image field.
            for (i in 1..n) TestSupport.api().addCar(CarItem().apply {
                agriculturalMachineryName = "机$i"; agriculturalMachineryType = "拖拉机"; agriculturalMachineryImg = img()
                agriculturalMachineryNumProvince = "鲁"; agriculturalMachineryNum = "A$i"
            })
        }
        Host.launch(SplashActivity::class.java)
        // Advances the clock far enough for the splash screen to hand over to MainActivity before
        // MainFragment is looked up.
        Host.run(1600)
        mainFragment().binding.tvChange.performClick()
        Host.settle()
        val list = Host.top() as MyCarListActivity
        Host.run(1000)
        // The first page is in and the refresh has wound down, so a later refresh can start.
        Host.waitFor { Host.run(100); list.binding.refresh.state == RefreshState.None && adapter(list).itemCount == minOf(n, 10) }
        return list
    }

    private fun mainFragment() =
        (Host.top() as MainActivity).supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()

    private fun adapter(list: MyCarListActivity) = list.binding.recycler.adapter as CarAdapter

    private fun names(list: MyCarListActivity) = adapter(list).list.map { it.agriculturalMachineryName }

    /** The first row's arrow: AddCarActivity in edit mode. */
    private fun editFirst(list: MyCarListActivity): AddCarActivity {
        // Scrolling to row 0 and running the looper makes the RecyclerView bind that row, so
        // findViewHolderForAdapterPosition does not return null.
        list.binding.recycler.scrollToPosition(0)
        Host.run(100)
        list.binding.recycler.findViewHolderForAdapterPosition(0)!!.itemView.tap(R.id.iv_arrow)
        Host.settle()
        return Host.top() as AddCarActivity
    }

    /** The newest popup shown over the activity (its window's view). */
    private fun popup(a: Activity): View {
        Host.settle()
        // Each popup is a window added to the activity's WindowManager, so the last view is the
        // newest; settling first lets a just-requested popup be attached.
        return Shadow.extract<ShadowWindowManagerImpl>(a.windowManager).views.last()
    }

    private fun View.tap(id: Int) = findViewById<View>(id).performClick()

    private fun View.tapRow(i: Int) =
        findViewById<RecyclerView>(R.id.recycler).findViewHolderForAdapterPosition(i)!!.itemView.performClick()

    /** The framework's ToastUtil shows through utilcode's ToastUtils, in its own view. */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    @Test
    fun choosingAMachineShowsItOnMain() {
        // The machine's image is a real uploaded file, so MainFragment's logo has something to
        // load.
        val list = openList(1) { runBlocking { TestSupport.api().upload(RetrofitUtils.file2MultiPartBody(png)).data!!.url } }
        list.binding.root.tapRow(0)
        Host.settle()
        assertEquals("机1", mainFragment().binding.tvName.text.toString())
        // The logo loads asynchronously, so the test waits for the drawable instead of asserting
        // it at once.
        Host.waitFor { mainFragment().binding.ivLogo.drawable != null }
    }

    @Test
    fun listPagesTenAtATimeStopsAtTheLastPageAndReloadsOnReturn() {
        val list = openList(12)
        // autoLoadMore returns true while more can be loaded and starts page 2, which holds
        // machines 2 and 1.
        assertTrue(list.binding.refresh.autoLoadMore())
        Host.run(1000)
        Host.waitFor { adapter(list).itemCount == 12 }
        Host.run(1000)
        // The server lists the newest first, so the twelve rows read 机12 down to 机1.
        assertEquals((12 downTo 1).map { "机$it" }, names(list))
        // After the last page, no further load starts.
        assertFalse(list.binding.refresh.autoLoadMore())
        // Back from editing: the first page afresh (not appended again), and paging on again.
        editFirst(list).finish()
        Host.run(1000)
        // 12 downTo 3 is exactly ten names: the first page replaces the list rather than being
        // appended to the twelve rows already shown.
        Host.waitFor { names(list) == (12 downTo 3).map { "机$it" } }
        Host.run(1000)
        assertTrue(list.binding.refresh.autoLoadMore())
    }

    @Test
    fun addAMachineWithPhotoCategoryProvinceAndPlate() {
        val list = openList(0)
        list.binding.tvAdd.performClick()
        Host.settle()
        val add = Host.top() as AddCarActivity
        add.binding.llLogo.performClick()
        Host.settle()
        assertTrue(Host.top() is PictureSelectorActivity)
        // Calls the picker's result listener directly with the PNG as the compressed path, as if a
        // photo had been chosen, then closes the picker screen.
        PictureSelectionConfig.listener.onResult(mutableListOf(LocalMedia().apply { compressPath = png.absolutePath }))
        Host.top()!!.finish()
        Host.waitFor { add.binding.ivLogo.drawable != null }
        add.binding.llType.performClick()
        popup(add).run { tapRow(1); tap(R.id.tv_ok) }
        add.binding.tvProvince.performClick()
        // Row 14 of the province popup is expected to be 鲁.
        popup(add).tapRow(14)
        assertEquals("收割机 鲁", "${add.binding.tvCategory.text} ${add.binding.tvProvince.text}")
        add.binding.etName.setText("东方红")
        add.binding.etNumber.setText("B123")
        add.binding.tvSave.performClick()
        // Saving returns to the list, which must reload before the new machine appears.
        Host.waitFor { Host.top() is MyCarListActivity }
        Host.run(1000)
        Host.waitFor { names(list) == listOf("东方红") }
        val saved = mine().single()
        assertEquals(listOf("收割机", "鲁", "B123"), saved.run {
            listOf(agriculturalMachineryType, agriculturalMachineryNumProvince, agriculturalMachineryNum)
        })
        // The stored image URL contains "/files/", showing the photo was uploaded rather than kept
        // as a local path.
        assertTrue(saved.agriculturalMachineryImg.contains("/files/"))
    }

    @Test
    fun editFillsTheFormAndSavesAndAMissingFieldIsRefused() {
        val edit = editFirst(openList(1))
        Host.waitFor { edit.binding.etName.text.toString() == "机1" }
        assertEquals("拖拉机 鲁 A1", edit.binding.run { "${tvCategory.text} ${tvProvince.text} ${etNumber.text}" })
        // An empty name is refused: a toast appears, the edit screen stays on top and the server
        // still has the old name.
        edit.binding.etName.setText("")
        edit.binding.tvSave.performClick()
        Host.waitFor { toast() == "请输入农机名称" }
        assertTrue(Host.top() === edit)
        assertEquals("机1", mine().single().agriculturalMachineryName)
        edit.binding.etName.setText("改名")
        Host.run(600)
        edit.binding.tvSave.performClick()
        Host.waitFor { Host.top() is MyCarListActivity }
        assertEquals(listOf("改名", "鲁", "A1"), mine().single().run {
            listOf(agriculturalMachineryName, agriculturalMachineryNumProvince, agriculturalMachineryNum)
        })
    }

    @Test
    fun deleteAsksThenRemoves() {
        val list = openList(1)
        val edit = editFirst(list)
        edit.binding.tvDelete.performClick()
        val alert = popup(edit)
        // Cancelling the confirmation leaves the machine on the server; only the second attempt,
        // confirmed with tv_ok, deletes it.
        assertEquals("是否确认删除本农机", alert.findViewById<TextView>(R.id.tv_message).text.toString())
        alert.tap(R.id.tv_cancel)
        assertEquals(1, mine().size)
        edit.binding.tvDelete.performClick()
        popup(edit).tap(R.id.tv_ok)
        Host.waitFor { Host.top() is MyCarListActivity }
        Host.run(1000)
        // The list reloads on return and ends up empty, matching the server.
        Host.waitFor { adapter(list).itemCount == 0 }
        assertTrue(mine().isEmpty())
    }
}
