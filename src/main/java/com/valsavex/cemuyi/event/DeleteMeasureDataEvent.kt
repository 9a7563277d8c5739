package com.valsavex.cemuyi.event

/**
 * 删除测量数据事件
 *
 */
class DeleteMeasureDataEvent
