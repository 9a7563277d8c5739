/*
 * Holds user details, where headUrl and nickName are var, so editing them changes hashCode.
 */
package com.valsavex.cemuyi.entity.server

data class UserInfoRes(
    var headUrl:String,
    val id:Long,
    var nickName:String,
    val password:String,
    val phoneNum:String,
    val status:Int,
    val userSex:Int
)
