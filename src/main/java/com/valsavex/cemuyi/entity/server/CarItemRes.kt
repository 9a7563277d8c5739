/*
 * Immutable record of one machine with its type, name, image, number and province, an integer
 * status, a Long id and the owning userId.
 */
package com.valsavex.cemuyi.entity.server

data class CarItemRes(
    val agriculturalMachineryImg: String,
    val agriculturalMachineryName: String,
    val agriculturalMachineryNum: String,
    val agriculturalMachineryNumProvince: String,
    val agriculturalMachineryStatus: Int,
    val agriculturalMachineryType: String,
    val id: Long,
    val userId: String
)
