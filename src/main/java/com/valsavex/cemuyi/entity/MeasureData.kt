/*
 * Holds one measurement result as a LitePal row: because the class extends LitePalSupport, its var
 * fields map to table columns and an instance can be saved or queried through LitePal.
 */
package com.valsavex.cemuyi.entity

import org.litepal.crud.LitePalSupport

class MeasureData : LitePalSupport() {
    var id: Long = 0
    var mapData = ""
    var measureTime = 0

    /**
     * Area and perimeter are kept as text rather than numbers, and both start empty.
     */
    var area = "" // 面积
    var perimeter = "" // 周长
    var centerLatitude = 0.0 // 中心点纬度
    var centerLongitude = 0.0 // 中心点经度
    var incomeAmount = 0F //作业金额
    var slope = 0f

    /** 车幅 */
    var vehicleMargin : Float = 0f

    /** 测量类型 */
    var measurementType: Int = 0

    /** 测量设备编号 */
    var measuringEquipmentNum: String = ""

    /** 创建时间 */
    var createTime: String = ""

    /** 分组时间 */
    var groupByTime: String = ""

    /** 备注 */
    var remark: String = ""

    /** 唯一标识 */
    var synchronizeId: String = ""

    /** 远程标识 */
    var remoteId: String = ""

    /** 删除状态 */
    var deleteState: Int = 0

}
