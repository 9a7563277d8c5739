/*
 * An empty class with no members, whose instances carry no data.
 */
package com.valsavex.cemuyi.event

class MeasureSettingEvent
