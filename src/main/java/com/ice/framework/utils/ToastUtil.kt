/*
 * Shows a message as a short toast through utilcode ToastUtils.
 */
package com.ice.framework.utils

import com.blankj.utilcode.util.ToastUtils

object ToastUtil {

    fun show(msg: String) {
        ToastUtils.showShort(msg)
    }

}
