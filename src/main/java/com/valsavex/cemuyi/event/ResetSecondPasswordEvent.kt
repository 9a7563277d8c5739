package com.valsavex.cemuyi.event

/**
 * 重置二级密码事件
 *
 */
class ResetSecondPasswordEvent
