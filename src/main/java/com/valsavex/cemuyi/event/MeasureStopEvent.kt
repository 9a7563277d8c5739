package com.valsavex.cemuyi.event

/**
 * 停止测量
 *
 */
class MeasureStopEvent
