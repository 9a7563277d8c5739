package com.valsavex.cemuyi.http

//接口返回数据：code 200 成功
class ApiResponse<T>(
    val data: T?,
    val code: Int,
    var msg: String
)
