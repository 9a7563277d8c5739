package com.valsavex.cemuyi.event

/**
 * 开始测量
 *
 */
class MeasureStartEvent
