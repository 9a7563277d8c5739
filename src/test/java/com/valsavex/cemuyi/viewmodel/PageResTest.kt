/*
 * Checks MyBaseViewModel.pageRes with a page size of 2: a first page replaces the list's stale
 * content, page 2 appends to it, and a page with fewer rows than the limit turns on
 * disabledLoadMore.
 */
package com.valsavex.cemuyi.viewmodel

import androidx.lifecycle.MutableLiveData
import com.valsavex.cemuyi.http.ApiResponse
import com.valsavex.cemuyi.http.Page
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PageResTest {
    private fun page(vararg rows: String) = ApiResponse(Page(99, arrayListOf(*rows)), 200, "")

    @Test
    fun firstPageReplacesLaterPagesAppendAShortPageStops() {
        val vm = MyBaseViewModel().apply { limit = 2 }
        val list = MutableLiveData(arrayListOf("stale"))
        var shown = listOf<String>()
        // Each value is copied, so shown keeps what was posted even if pageRes later changes that
        // same list.
        list.observeForever { shown = ArrayList(it) }
        vm.pageRes(list, page("a", "b"))
        assertEquals(listOf("a", "b"), shown)
        assertEquals(false, vm.disabledLoadMore.value)
        vm.page = 2
        vm.pageRes(list, page("c"))
        assertEquals(listOf("a", "b", "c"), shown)
        assertEquals(true, vm.disabledLoadMore.value)
    }
}
