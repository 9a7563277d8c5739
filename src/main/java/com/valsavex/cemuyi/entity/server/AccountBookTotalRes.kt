/*
 * Daily and monthly totals in an immutable class; amounts are strings, while order counts are
 * integers.
 */
package com.valsavex.cemuyi.entity.server

data class AccountBookTotalRes(
    val toDayIncomeAmount: String,    //当天订单总额(元)
    val toDayOrderNum: Int,    //测量数量（当天）
    val toMonthIncomeAmount: String,    //当月订单总额(元)
    val toMonthOrderNum: Int    //测量数量（当月）
)
