package com.ice.framework.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * ViewModel基类
 */
open class BaseViewModel : ViewModel() {

    // 定义一个Toast
    val toastMsg: MutableLiveData<String> = MutableLiveData()

    // 数据加载时显示进度条
    val showProgressBar: MutableLiveData<Boolean> = MutableLiveData()

}
