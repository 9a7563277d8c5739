/*
 * Mutable holder for one agricultural machine record; text fields start empty, while status, ids
 * and timestamps stay null until they are set.
 */
package com.valsavex.cemuyi.entity

class CarItem {
    var agriculturalMachineryName = ""   // 农机名称
    var agriculturalMachineryNum = ""    // 农机 鄂 车牌号
    var agriculturalMachineryNumProvince = ""      // 车牌区号
    var agriculturalMachineryImg = ""    // 农机图片地址
    var agriculturalMachineryStatus: Int? = null   // 农机状态
    var agriculturalMachineryType = ""   // 农机类型
    var createTime: String? = null
    var id: Long? = null
    var updateTime: String? = null
    var userId: Long? = null
}
