/*
 * Has the same three fields as LoginRes but is a distinct type, so equality is kept separate.
 */
package com.valsavex.cemuyi.entity.server

data class RegisterRes(
    val first: Boolean,
    val token: String,
    val uid: Long
)
