/*
 * Holds five non-null values, with protocolType kept as a String rather than a number.
 */
package com.valsavex.cemuyi.entity.server

data class ProtocolRes (
    val dataStatus: Int,
    val id: Long,
    val protocolContent: String,
    val protocolNameZh: String,
    val protocolType: String
)
