/*
 * Summary pair of a total area kept as a String and an integer field count.
 */
package com.valsavex.cemuyi.entity.server

data class FieldBlockDataRes(
    val areaSum: String,
    val fieldCount: Int
)
