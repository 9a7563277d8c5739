/*
 * Runs the success callback at once when all listed permissions are already granted. Otherwise it
 * requests them through the utilcode PermissionUtils and turns the result into a call to success
 * or fail.
 */
package com.ice.framework.utils

import com.blankj.utilcode.util.PermissionUtils

object PermissionUtil {

    /**
     * 申请权限
     */
    fun requestPermissions(permission: Array<String>, success: () -> Unit, fail: () -> Unit) {
        if (PermissionUtils.isGranted(*permission)){
            success()
        } else{
            PermissionUtils.permission(*permission)
                .callback(object : PermissionUtils.FullCallback {
                override fun onGranted(granted: MutableList<String>) {
                    success()
                }
                override fun onDenied(deniedForever: MutableList<String>, denied: MutableList<String>) {
                    // Fail runs for permissions denied once and for those denied forever alike,
                    // and neither list is passed to the caller.
                    fail()
                }
            }).request()
        }
    }

}
