package com.valsavex.cemuyi.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ice.framework.base.BaseViewModel
import com.valsavex.cemuyi.http.ApiResponse
import com.valsavex.cemuyi.http.Page

open class MyBaseViewModel : BaseViewModel() {
    val disabledLoadMore = MutableLiveData<Boolean>()
    var page = 1
    var limit = 10

    fun <T> pageRes(
        list: MutableLiveData<ArrayList<T>>,
        res: ApiResponse<Page<T>>
    ) {
        // Page 1 starts a fresh list so a refresh drops old rows; later pages append.
        if (page == 1) {
            list.value = arrayListOf()
        }
        list.value!!.addAll(res.data!!.rows)
        // Reassigning the same list notifies observers; addAll alone does not.
        list.value = list.value
        // A short page ends paging, e.g. 7 rows with limit 10; a full one (again) allows it.
        disabledLoadMore.value = res.data!!.rows.size < limit
    }
}
