package com.valsavex.cemuyi.http

//分页返回数据
data class Page<T>(
    val total: Int,
    val rows: ArrayList<T>
)
