/*
 * Immutable record of one measured field: Float area and carWidth, equipment number and image,
 * integer type, remark and time strings.
 */
package com.valsavex.cemuyi.entity.server

data class FieldBlockItem(
    val area: Float,
    val createTime: String,
    val groupByTime: String,
    val id: Long,
    val measuringEquipmentImg: String,
    val measuringEquipmentNum: String,
    val type: Int,
    val remark: String,
    val carWidth: Float
)
