/*
 * Holds one field block as eighteen non-null values, all compared by the generated equals and
 * copied by copy. Amounts and times stay unparsed strings, centers are Double, measurements Float.
 */
package com.valsavex.cemuyi.entity.server

data class FieldBlockMapItem(
    val area: Float,
    val centerLatitude: Double,
    val centerLongitude: Double,
    val dataStatus: Int,
    val id: Long,
    val incomeAmount: String,
    val mapData: String,
    val mapName: String,
    val measureTime: String,
    val measurementType: Int,
    val measuringEquipmentNum: String,
    val perimeter: Float,
    val remark: String,
    val userId: String,
    val vehicleMargin: Float,
    val createTime:String,
    val slope: Float,
    val synchronizeId: String
)
