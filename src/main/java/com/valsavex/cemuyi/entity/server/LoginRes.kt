/*
 * Carries three non-null values and never equals a RegisterRes that holds the same ones.
 */
package com.valsavex.cemuyi.entity.server

data class LoginRes (
    val first: Boolean,
    val token: String,
    val uid: Long
)
