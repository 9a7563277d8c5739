package com.valsavex.cemuyi.entity.server

data class AccountBookItem(
    val agriculturalMachineryImg: String,    //农机图片
    val agriculturalMachineryNum: String,    //车牌号
    val agriculturalMachineryNumProvince: String,    //车牌区号
    val area: Float,    //面积
    val createTime: String,    //创建时间
    val groupByTime: String,    //分组时间
    val id: Long,
    val incomeAmount: String,    //订单总额(元)
    val measuringEquipmentImg: String,    //设备图片
    val measuringEquipmentNum: String,    //设备编号
    val measurementId: Long,    //测量ID
    val measurementType: Int,    //测量类型
    val remark: String,    //备注
    val carWidth: Float    //车幅
)
