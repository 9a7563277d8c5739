/*
 * Immutable holder for a session's id, token, coordinates, user name and avatar URL; allowControl,
 * id and operationAction may be null.
 */
package com.valsavex.cemuyi.entity.server

data class AllowController(
    val allowControl: Int?,
    val createTime: String,
    val id: Int?,
    val lat:Double,
    val lng:Double,
    val operationAction: String?,
    val simpSessionId: String,
    val token: String,
    val userName: String,
    val headUrl:String
)
